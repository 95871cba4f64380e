/*
 * Shows the account's point balances and account type, lets the user pick one of three save
 * formats, and opens help pages or the point store. Balances come from App.getDpts(). An observer
 * registered in setup rebinds them on each change, and onLoadIfNeeded, onRestoreLoad and onResume
 * rebind the current value directly. The chosen format lives in App.getInstance().saveAs.
 * onViewCreated highlights its tab, and selectTab moves the highlight and stores the new value.
 * Each of these methods uses views looked up in onViewCreated, so they rely on it having run
 * first.
 */
package com.ixvitra.manga.spectrum.activities.main.sections;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.fragments.BaseFragment;
import com.ixvitra.manga.spectrum.data.Dpts;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;
import com.ixvitra.manga.spectrum.utils.helpers.ViewUtils;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    private TextView folderTab;
    private TextView freePointsView;
    private TextView paidPointsView;
    private TextView accountTypeView;

    private TextView pdfTab;
    private TextView rewardPointsView;
    private TextView totalPointsView;
    private TextView zipTab;

    /**
     * Requires a non-null dpts, and the views must already be assigned in onViewCreated. The
     * callers pass App.getDpts().getValue() straight through.
     */
    private void bindPoints(Dpts dpts) {
        totalPointsView.setText(dpts.total);
        freePointsView.setText(dpts.free);
        rewardPointsView.setText(dpts.reward);
        paidPointsView.setText(dpts.paid);
        accountTypeView.setText(dpts.premium ? R.string.premium_account : R.string.basic_account);
    }

    // Stores the chosen save format and moves the highlight to its tab
    private void selectTab(int position) {
        // The first switch finds the old tab from the stored value and the second finds the new
        // one. For example, with saveAs 0 and position 2, folderTab goes back to the primary
        // colour, 2 is stored, and pdfTab turns the accent colour. Any value outside 0 to 2 maps
        // to pdfTab in both switches.
        TextView tab;
        switch (App.getInstance().saveAs) {
            case 0:
                tab = folderTab;
                break;
            case 1:
                tab = zipTab;
                break;
            case 2:
                tab = pdfTab;
                break;
            default:
                tab = pdfTab;
                break;
        }
        tab.setTextColor(ViewUtils.textPrimaryColor);
        App.getInstance().setSaveAs(position);
        switch (position) {
            case 0:
                tab = folderTab;
                break;
            case 1:
                tab = zipTab;
                break;
            case 2:
                tab = pdfTab;
                break;
            default:
                tab = pdfTab;
                break;
        }
        tab.setTextColor(ViewUtils.accentColor);
    }

    @Override
    public Class getModelClass() {
        // This screen has no request model, which is why onDataReceived is empty.
        return null;
    }

    @Override
    public void onLoadIfNeeded() {
        // Rebinds from the current value rather than waiting for the observer.
        bindPoints(App.getDpts().getValue());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_more;
    }

    @Override
    protected void onRestoreLoad() {
        // Same binding as onLoadIfNeeded, used on the restore path.
        bindPoints(App.getDpts().getValue());
    }

    @Override
    public boolean wantsOptionsMenu() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The points block is hidden when App.isLoggedOut() returns false.
        if (!App.isLoggedOut()) {
            ViewUtils.hideGone(this.rootView.findViewById(R.id.points));
        }
        this.rootView.findViewById(R.id.purchase).setOnClickListener(this);
        this.folderTab = this.rootView.findViewById(R.id.folder);
        this.folderTab.setOnClickListener(this);
        this.zipTab = this.rootView.findViewById(R.id.zip);
        this.zipTab.setOnClickListener(this);
        this.pdfTab = this.rootView.findViewById(R.id.pdf);
        this.pdfTab.setOnClickListener(this);
        TextView currentTab;
        // Uses the same value-to-tab mapping as selectTab, so an out-of-range saveAs highlights
        // pdfTab. Only the accent colour is set here; the other tabs keep their layout colour.
        switch (App.getInstance().saveAs) {
            case 0:
                currentTab = folderTab;
                break;
            case 1:
                currentTab = zipTab;
                break;
            case 2:
                currentTab = pdfTab;
                break;
            default:
                currentTab = pdfTab;
                break;
        }
        currentTab.setTextColor(ViewUtils.accentColor);
        this.rootView.findViewById(R.id.faq).setOnClickListener(this);
        this.rootView.findViewById(R.id.disclaimer).setOnClickListener(this);
        this.rootView.findViewById(R.id.policy).setOnClickListener(this);
        this.rootView.findViewById(R.id.terms).setOnClickListener(this);
        // These point views are assigned last in this method, so bindPoints cannot run before this
        // point.
        totalPointsView = rootView.findViewById(R.id.total);
        freePointsView = rootView.findViewById(R.id.free);
        rewardPointsView = rootView.findViewById(R.id.reward);
        paidPointsView = rootView.findViewById(R.id.paid);
        accountTypeView = rootView.findViewById(R.id.premium);
    }

    @Override
    public void onDataReceived(ResposeData response) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setup() {
        // The observer is registered with this fragment as owner, so it follows the fragment's
        // lifecycle and calls bindPoints with each new value.
        App.getDpts().observe(this, this::bindPoints);
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_main;
    }

    @Override
    public void onClick(View v) {
        // folder, zip and pdf map to 0, 1 and 2, the same numbering the saveAs switches use. The
        // other cases open a link resource or the point store.
        switch (v.getId()) {
            case R.id.disclaimer:
                App.openUrlFromRes(R.string.disclaimer_link);
                return;
            case R.id.faq:
                App.openUrlFromRes(R.string.faq_link);
                return;
            case R.id.folder:
                selectTab(0);
                return;
            case R.id.pdf:
                selectTab(2);
                return;
            case R.id.policy:
                App.openUrlFromRes(R.string.policy_link);
                return;
            case R.id.purchase:
                com.ixvitra.manga.spectrum.activities.PointStoreActivity.start(context);
                return;
            case R.id.terms:
                App.openUrlFromRes(R.string.terms_link);
                return;
            case R.id.zip:
                selectTab(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on each resume in addition to the observer, using the current value.
        bindPoints(App.getDpts().getValue());
    }
}
