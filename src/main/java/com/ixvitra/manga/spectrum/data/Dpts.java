/*
 * Holds point balances as strings and can publish itself as the app-wide value through
 * App.getDpts().
 */
package com.ixvitra.manga.spectrum.data;

import com.ixvitra.manga.spectrum.App;

import java.io.Serializable;

public class Dpts implements Serializable
{
    public String total = "0";
    public String paid = "0";
    public String free = "0";
    public String reward = "0";
    public boolean premium = false;

    public void makeGlobal()
    {
        App.getDpts().postValue(this);
    }

    public boolean zero()
    {
        // The check compares text, so "0" matches but "0.0" or "00" does not.
        return this.total.equalsIgnoreCase("0");
    }
}
