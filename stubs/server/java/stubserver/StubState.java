// Stand-in for the app's web API, used by tests and the start: the state it answers every func from.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Accounts, sessions (uq token to account), the catalogue from catalogue.json, favourites,
 * comments, download history, points and orders. Every method that touches state is synchronized.
 */
final class StubState {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** Funcs that only make sense for a signed-in user: an unknown session is told to log out. */
    private static final Set<String> NEEDS_USER = new HashSet<>(Arrays.asList("favorite", "post_comment",
            "get_user", "profile", "edit", "change_password", "change_private", "dpts", "verify",
            "resend_verify", "send_delete_token", "delete_account", "save_order"));
    /**
     * Used by page() when LIMIT is absent, not numeric, zero or negative.
     */
    private static final int DEFAULT_LIMIT = 20;

    /**
     * Gson fills these from catalogue.json by field name; only the ids link them to titles.
     */
    static final class Genre { String id, name, description; }
    static final class Author { String id, name; }
    /**
     * rowid keys the chapters map and is the number in the read/ and pages/ URLs; pages bounds
     * which page numbers StubServer serves. manga is transient, so Gson skips it and the
     * constructor sets it.
     */
    static final class Chap { int rowid, pages; String no, vol, title, created; transient Title manga; }
    /**
     * The three lists are transient, so Gson ignores the JSON arrays of the same names and the
     * constructor resolves the ids into shared Genre, Author and Chap objects. Lookups such as
     * byGenre then compare by reference. created is compared as a plain string by byCreated, so
     * its order is lexicographic.
     */
    static final class Title {
        String id, title, type, status, summary, created;
        @SerializedName("alt_titles") String altTitles;
        boolean caution;
        int views, downloads;
        transient List<Genre> genres = new ArrayList<>();
        transient List<Author> authors = new ArrayList<>();
        transient List<Chap> chapters = new ArrayList<>();
    }
    /**
     * free, reward and paid are separate point buckets that download() spends in that order. code
     * is the latest verify code and deleteToken the latest delete token; a new one replaces the
     * old. avatar is an URL handed out by edit() or "", and at most one of avatar and
     * avatarDefault is non-empty after an edit.
     */
    static final class Account {
        int id;
        String username, email, password, code, deleteToken, avatar = "", avatarDefault = "";
        byte[] avatarBytes;
        boolean verified, premium, privateFavorites, privateDownloads;
        int free, reward, paid;
        /**
         * Insertion order matters: favourites() reverses it to list the newest first, and login
         * sends it as the subscriptions list.
         */
        LinkedHashSet<String> favourites = new LinkedHashSet<>();
        /** rowid to the time of its last download, oldest first. */
        LinkedHashMap<Integer, Long> history = new LinkedHashMap<>();
    }
    /**
     * userId must name a live account, since commentJson looks it up without a null check;
     * deleteAccount removes a user's comments for that reason.
     */
    static final class Comment { int userId; String mangaId, text; long time; }

    /**
     * Filled only by mail(); StubServer copies it and sets leastVersionCode while holding this
     * object's lock, the same lock the synchronized methods take.
     */
    final List<String> mails = new ArrayList<>();
    int leastVersionCode = 1;

    /**
     * The server's base URL ending in "/", so "covers/ID.jpg" and the other paths are appended
     * directly.
     */
    private final String base;
    /**
     * Unseeded and shared by the shuffles in home(), verify codes and tokens, so those differ from
     * run to run.
     */
    private final Random random = new Random();
    /**
     * signupPoints become an account's free points at registration; downloadCost is charged per
     * download unless premium.
     */
    private final int signupPoints, downloadCost;
    /**
     * The linked maps keep catalogue.json's order, which is the order of unsorted results and the
     * tie order of the stable sorts.
     */
    private final Map<String, Genre> genres = new LinkedHashMap<>();
    private final Map<String, Author> authors = new LinkedHashMap<>();
    private final Map<String, Title> titles = new LinkedHashMap<>();
    private final Map<Integer, Chap> chapters = new LinkedHashMap<>();
    /** Product id to the points it grants; -1 for premium. */
    private final Map<String, Integer> products = new LinkedHashMap<>();
    /**
     * Keyed by user id, so iteration is in registration order.
     */
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /**
     * Token to user id; several tokens may point to one account. Only bind() adds and only
     * deleteAccount() removes entries.
     */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** Tokens that were bound to an account since deleted. */
    private final Set<String> deadSessions = new HashSet<>();
    /**
     * Kept in posting order; readers walk it backwards to list the newest first.
     */
    private final List<Comment> comments = new ArrayList<>();
    /**
     * Order ids already granted; Set.add returning false is what rejects a replayed order,
     * whichever account sends it.
     */
    private final Set<String> orders = new HashSet<>();
    /**
     * nextUserId only grows, so a deleted account's id is not reused. avatarVersion is shared by
     * all accounts and grows with each upload, so every upload gets a new URL.
     */
    private int nextUserId = 1, avatarVersion = 0;

    StubState(String base) {
        this.base = base;
        JsonObject data;
        // The resource is looked up beside this class in the stubserver package; a missing file (a
        // null stream) or unparseable JSON both end up as the IllegalStateException below.
        try (InputStream in = StubState.class.getResourceAsStream("catalogue.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/catalogue.json not readable", e);
        }
        // Outside the try: a missing signup_points or download_cost key makes data.get return null
        // and this line throw NullPointerException.
        signupPoints = data.get("signup_points").getAsInt();
        downloadCost = data.get("download_cost").getAsInt();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            // Any product object that has a premium key maps to -1, whatever that key's value;
            // every other product needs a numeric points key.
            products.put(p.get("id").getAsString(), p.has("premium") ? -1 : p.get("points").getAsInt());
        }
        Gson gson = new Gson();
        // Genres and authors must be loaded before the titles, which refer to them by id.
        for (JsonElement e : data.getAsJsonArray("genres")) {
            Genre g = gson.fromJson(e, Genre.class);
            genres.put(g.id, g);
        }
        for (JsonElement e : data.getAsJsonArray("mangaka")) {
            Author a = gson.fromJson(e, Author.class);
            authors.put(a.id, a);
        }
        for (JsonElement e : data.getAsJsonArray("manga")) {
            JsonObject o = e.getAsJsonObject();
            Title t = gson.fromJson(o, Title.class);
            for (JsonElement g : o.getAsJsonArray("genres")) t.genres.add(genres.get(g.getAsString()));
            for (JsonElement a : o.getAsJsonArray("mangaka")) t.authors.add(authors.get(a.getAsString()));
            // Each chapter goes into its title's list in file order and into the global map by
            // rowid; a repeated rowid replaces the earlier map entry but stays in both titles'
            // lists.
            for (JsonElement c : o.getAsJsonArray("chapters")) {
                Chap ch = gson.fromJson(c, Chap.class);
                ch.manga = t;
                t.chapters.add(ch);
                chapters.put(ch.rowid, ch);
            }
            titles.put(t.id, t);
        }
    }

    // ---- the API -------------------------------------------------------------------------------

    /** Answers one request body with the ApiResponse envelope. */
    synchronized JsonObject answer(JsonObject req) {
        String func = str(req, "func");
        String uq = str(req, "uq");
        // A missing or empty uq never finds a session, so the caller is anonymous (me is null).
        Integer bound = uq == null || uq.isEmpty() ? null : sessions.get(uq);
        Account me = bound == null ? null : accounts.get(bound);
        boolean signingIn = "login".equals(func) || "register".equals(func);
        // reset without a username means "reset my own password", so it needs a session like the
        // NEEDS_USER funcs.
        boolean needsUser = NEEDS_USER.contains(func) || ("reset".equals(func) && str(req, "username") == null);
        // login and register never log out, which lets a dead token be bound again. Otherwise a
        // token of a deleted account logs out on every func, even public ones such as home, and an
        // anonymous caller logs out only on a func that needs a user. Example: favorite with no uq
        // gives logout true, status false and an empty response, and the handler never runs.
        boolean logout = !signingIn && (deadSessions.contains(uq) || (me == null && needsUser));

        JsonObject res = new JsonObject();
        // more stays false unless page() overwrites it; status becomes false on logout or when the
        // handler returns false.
        res.addProperty("more", false);
        res.addProperty("status", true);
        if (logout) res.addProperty("status", false);
        else if (!handle(func == null ? "" : func, req, me, uq, res)) res.addProperty("status", false);

        JsonObject env = new JsonObject();
        env.addProperty("least_version_code", leastVersionCode);
        // Never below 1, and never below leastVersionCode, so the app never sees a current code
        // under its minimum.
        env.addProperty("current_version_code", Math.max(leastVersionCode, 1));
        env.addProperty("logout", logout);
        env.add("response", res);
        return env;
    }

    /** Fills res for func; false marks the answer's status false. */
    private boolean handle(String func, JsonObject req, Account me, String uq, JsonObject res) {
        // Every handler fills res and returns false to mark failure; a missing func arrives as ""
        // and, like any unknown func, hits default and gets status false.
        switch (func) {
            case "login": return login(req, uq, res);
            case "register": return register(req, uq, res);
            case "reset": return reset(req, me, res);
            case "verify": return verify(req, me, res);
            case "resend_verify": return resendVerify(me, res);
            case "home": return home(me, res);
            // The list funcs build the whole result and let page() cut out the requested slice and
            // set more.
            case "latest": page(req, res, "manga", latestRows(me)); return true;
            case "newest": page(req, res, "manga", mangaRows(sorted(byCreated()), me)); return true;
            case "top_downloads": page(req, res, "manga", mangaRows(sorted(byDownloads()), me)); return true;
            case "manga": return manga(req, me, res);
            case "manga_list": page(req, res, "manga", mangaRows(byIndex(str(req, "index")), me)); return true;
            case "search_by_title": page(req, res, "manga", mangaRows(byTitle(str(req, "title")), me)); return true;
            case "search_by_genre": page(req, res, "manga", mangaRows(byGenre(str(req, "genre_id")), me)); return true;
            case "search_by_author": page(req, res, "manga", mangaRows(byAuthor(str(req, "mangaka_id")), me)); return true;
            case "other_manga": page(req, res, "manga", mangaRows(otherWorks(str(req, "manga_id")), me)); return true;
            case "recommend": page(req, res, "manga", mangaRows(recommended(str(req, "manga_id")), me)); return true;
            case "genres": return genreList(req, res);
            case "manga_comments": page(req, res, "comments", mangaComments(str(req, "manga_id"))); return true;
            // These three take the profile_id account, else the caller; profile() may give null,
            // and the list builders then return an empty list.
            case "comments": page(req, res, "comments", userComments(profile(req, me))); return true;
            case "post_comment": return postComment(req, me, res);
            case "favorite": return favorite(req, me, res);
            case "favorites": page(req, res, "favorites", favourites(profile(req, me), me)); return true;
            case "manga_favorites": page(req, res, "users", favouritedBy(str(req, "manga_id"), me)); return true;
            case "search_users": page(req, res, "users", searchUsers(str(req, "username"), me)); return true;
            case "get_user":
            // Both funcs are in NEEDS_USER, so me is non-null here and the details include the
            // caller's email.
            case "profile": res.add("details", userJson(me, me)); return true;
            case "profile_details": return profileDetails(req, me, res);
            case "history": page(req, res, "history", history(profile(req, me), me)); return true;
            case "edit": return edit(req, me, res);
            case "change_password": return changePassword(req, me, res);
            case "change_private": return changePrivate(req, me, res);
            case "dpts": res.add("dpts", dpts(me)); return true;
            case "download": return download(req, me, res);
            case "product_ids": return productIds(res);
            case "save_order": return saveOrder(req, me, res);
            case "send_delete_token": return sendDeleteToken(me, res);
            case "delete_account": return deleteAccount(req, me, res);
            default: return false;
        }
    }

    // ---- accounts ------------------------------------------------------------------------------

    private boolean login(JsonObject req, String uq, JsonObject res) {
        // The name may be a username or an email, matched without regard to case; the password is
        // compared exactly, untrimmed.
        Account a = findByNameOrEmail(str(req, "username"));
        boolean ok = a != null && a.password.equals(str(req, "password"));
        res.addProperty("available", ok);
        if (!ok) return false;
        // With no uq the login still succeeds, but no session is stored.
        bind(uq, a);
        res.add("dpts", dpts(a));
        JsonArray topics = new JsonArray();
        // Favourite ids in the order they were added.
        for (String id : a.favourites) topics.add(id);
        res.add("subscriptions", topics);
        return true;
    }

    private boolean register(JsonObject req, String uq, JsonObject res) {
        String username = trim(str(req, "username"));
        String email = trim(str(req, "email"));
        String password = trim(str(req, "password"));
        boolean usernameOk = username.length() > 2 && findByNameOrEmail(username) == null;
        boolean emailOk = EMAIL.matcher(email).matches() && findByNameOrEmail(email) == null;
        boolean passwordOk = password.length() > 7 && password.equals(trim(str(req, "cpassword")));
        res.addProperty("username", usernameOk);
        res.addProperty("email", emailOk);
        res.addProperty("password", passwordOk);
        boolean registered = usernameOk && emailOk && passwordOk;
        res.addProperty("registered", registered);
        if (!registered) return false;
        Account a = new Account();
        a.id = nextUserId++;
        a.username = username;
        a.email = email;
        a.password = password;
        // A new account starts with signupPoints free points, no reward or paid points, and
        // unverified.
        a.free = signupPoints;
        accounts.put(a.id, a);
        bind(uq, a);
        // Sets and mails the first verify code; the account must verify before download() serves
        // it.
        newVerifyCode(a);
        res.add("dpts", dpts(a));
        return true;
    }

    /** With a username (or email) it resets that account; without one, the signed-in account. */
    private boolean reset(JsonObject req, Account me, JsonObject res) {
        String name = str(req, "username");
        // With no username, answer() has already ensured me is non-null.
        Account a = name == null ? me : findByNameOrEmail(trim(name));
        res.addProperty("reset", a != null);
        if (a == null) return false;
        // The new password replaces the old at once and is only reported through mail().
        a.password = token(10, "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        mail(a, "password reset, new password " + a.password);
        return true;
    }

    private boolean verify(JsonObject req, Account me, JsonObject res) {
        String code = trim(str(req, "code"));
        // The code is compared after trimming and is not cleared, so sending it again after
        // success passes again.
        boolean ok = me.code != null && me.code.equals(code);
        if (ok) me.verified = true;
        res.addProperty("verify", ok);
        return ok;
    }

    private boolean resendVerify(Account me, JsonObject res) {
        // reset is true only when a new code was made; an already verified account gets false.
        res.addProperty("reset", !me.verified);
        if (me.verified) return false;
        newVerifyCode(me);
        return true;
    }

    private boolean profileDetails(JsonObject req, Account me, JsonObject res) {
        // For another user userJson leaves out the email; an unknown or non-numeric profile_id
        // gives status false.
        Account a = profile(req, me);
        if (a == null) return false;
        res.add("details", userJson(a, me));
        return true;
    }

    /**
     * Each field is optional and an absent one is left as it is. All checks run before anything
     * changes, so a failed edit changes nothing.
     */
    private boolean edit(JsonObject req, Account me, JsonObject res) {
        String username = str(req, "username");
        String email = str(req, "email");
        String avatar = str(req, "avatar");
        String avatarDefault = str(req, "avatar_default");
        boolean usernameOk = true, emailOk = true, avatarOk = true;
        if (username != null) {
            username = trim(username);
            Account other = findByNameOrEmail(username);
            // A name that already belongs to the caller counts as available, so resending the
            // current username passes.
            usernameOk = username.length() > 2 && (other == null || other == me);
        }
        if (email != null) {
            email = trim(email);
            Account other = findByNameOrEmail(email);
            emailOk = EMAIL.matcher(email).matches() && (other == null || other == me);
        }
        byte[] avatarBytes = null;
        if (avatar != null) {
            try {
                // The MIME decoder tolerates line breaks in the Base64 text; invalid Base64 fails
                // only the avatar check.
                avatarBytes = Base64.getMimeDecoder().decode(avatar);
            } catch (IllegalArgumentException e) {
                avatarOk = false;
            }
        }
        // avatar_default counts only when no upload is sent and must be all digits: "3" passes,
        // "x3" fails.
        if (avatarDefault != null && avatar == null) avatarOk = avatarDefault.matches("\\d+");
        res.addProperty("username", usernameOk);
        res.addProperty("email", emailOk);
        boolean updated = usernameOk && emailOk && avatarOk;
        res.addProperty("updated", updated);
        if (!updated) return false;
        if (username != null) me.username = username;
        // Compared without regard to case, so only a real change of address resets verification;
        // the new code is mailed to the new address because email is set first.
        if (email != null && !email.equalsIgnoreCase(me.email)) {
            me.email = email;
            me.verified = false;
            newVerifyCode(me);
        }
        if (avatarBytes != null) {
            me.avatarBytes = avatarBytes;
            me.avatar = base + "avatars/" + me.id + "-" + (++avatarVersion) + ".jpg";
            me.avatarDefault = "";
        } else if (avatarDefault != null) {
            me.avatarDefault = avatarDefault;
            me.avatar = "";
            me.avatarBytes = null;
        }
        res.addProperty("avatar", me.avatar);
        return true;
    }

    private boolean changePassword(JsonObject req, Account me, JsonObject res) {
        String password = trim(str(req, "password"));
        // The old password is compared after trimming; the new one needs at least 8 characters and
        // a matching cpassword.
        boolean oldOk = me.password.equals(trim(str(req, "old_password")));
        boolean newOk = password.length() > 7 && password.equals(trim(str(req, "cpassword")));
        res.addProperty("old_password", oldOk);
        res.addProperty("password", newOk);
        res.addProperty("updated", oldOk && newOk);
        if (!oldOk || !newOk) return false;
        me.password = password;
        return true;
    }

    /** The answer's flag named by field is true when that setting took the sent value. */
    private boolean changePrivate(JsonObject req, Account me, JsonObject res) {
        String field = str(req, "field");
        // bool() reads "true" in any case or "1" as true; anything else, including absence, is
        // false.
        boolean value = bool(req, "value");
        res.addProperty("private_favorites", false);
        res.addProperty("private_downloads", false);
        // Only the named flag turns true in the answer; an unknown field changes nothing and
        // fails.
        if ("private_favorites".equals(field)) me.privateFavorites = value;
        else if ("private_downloads".equals(field)) me.privateDownloads = value;
        else return false;
        res.addProperty(field, true);
        return true;
    }

    private boolean sendDeleteToken(Account me, JsonObject res) {
        // Eight lowercase hex characters; a later call replaces the earlier token, so only the
        // newest works.
        me.deleteToken = token(8, "0123456789abcdef");
        mail(me, "delete token " + me.deleteToken);
        res.addProperty("token", true);
        return true;
    }

    private boolean deleteAccount(JsonObject req, Account me, JsonObject res) {
        boolean passwordOk = me.password.equals(trim(str(req, "password")));
        // Both the password and the latest delete token must match, compared after trimming.
        boolean tokenOk = me.deleteToken != null && me.deleteToken.equals(trim(str(req, "token")));
        res.addProperty("password", passwordOk);
        res.addProperty("token", tokenOk);
        res.addProperty("delete", passwordOk && tokenOk);
        if (!passwordOk || !tokenOk) return false;
        // The account's favourites and history vanish with it, so favourite counts on titles drop
        // at once.
        accounts.remove(me.id);
        // Removes the user's comments so commentJson never meets a missing account.
        for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) if (it.next().userId == me.id) it.remove();
        for (Iterator<Map.Entry<String, Integer>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> s = it.next();
            if (s.getValue() == me.id) {
                // Each token of the account moves to deadSessions, so its next non-login call gets
                // logout true.
                deadSessions.add(s.getKey());
                it.remove();
            }
        }
        return true;
    }

    // ---- points, downloads, orders -------------------------------------------------------------

    /**
     * Refusals: no session or no points leave download false with a zero dpts total (the app's
     * no-points check); an unverified account leaves download and verify false.
     */
    private boolean download(JsonObject req, Account me, JsonObject res) {
        // A missing or non-numeric rowid falls back to -1, which matches no chapter.
        Chap c = chapters.get(num(req, "rowid", -1));
        res.addProperty("download", false);
        // The refusal values and the current balance are written first, so every early return
        // still carries them.
        res.addProperty("verify", me != null && me.verified);
        res.add("dpts", dpts(me));
        if (me == null || c == null || !me.verified) return false;
        if (!me.premium) {
            // Spends free points, then reward, then paid. Example: cost 5 with free 3, reward 1,
            // paid 10 leaves free 0, reward 0, paid 9. Premium accounts pay nothing.
            if (me.free + me.reward + me.paid < downloadCost) return false;
            int cost = downloadCost;
            int take = Math.min(cost, me.free); me.free -= take; cost -= take;
            take = Math.min(cost, me.reward); me.reward -= take; cost -= take;
            me.paid -= cost;
        }
        // Removing first moves the rowid to the end of the insertion-ordered map; put alone would
        // only update the time and keep the old position.
        me.history.remove(c.rowid);
        me.history.put(c.rowid, System.currentTimeMillis());
        c.manga.downloads++;
        res.addProperty("download", true);
        // Names the class of the div that readerPage wraps the select in, and the link is the page
        // StubServer serves for this rowid.
        res.addProperty("select", "page-select");
        res.addProperty("link", base + "read/" + c.rowid + "/");
        res.add("dpts", dpts(me));
        return true;
    }

    private boolean productIds(JsonObject res) {
        JsonArray ids = new JsonArray();
        for (String id : products.keySet()) ids.add(id);
        res.add("products", ids);
        return true;
    }

    /** A known product with an order id not seen before is granted (purchase_state 0); else 1. */
    private boolean saveOrder(JsonObject req, Account me, JsonObject res) {
        // me is non-null here since save_order needs a user. order_id and token must be non-empty
        // after trimming and product must be known. Example: a 50-point product with a new order
        // id gives purchase_state 0, reward "50" and 50 more paid points; the same order id again
        // gives 1 and "".
        String orderId = trim(str(req, "order_id"));
        Integer points = products.get(str(req, "product"));
        boolean ok = points != null && !orderId.isEmpty() && !trim(str(req, "token")).isEmpty()
                && orders.add(orderId);
        if (ok && points < 0) me.premium = true;
        else if (ok) me.paid += points;
        res.addProperty("purchase_state", ok ? 0 : 1);
        res.addProperty("reward", !ok ? "" : points < 0 ? "premium" : String.valueOf(points));
        res.add("dpts", dpts(me));
        return ok;
    }

    // ---- catalogue -----------------------------------------------------------------------------

    private boolean home(Account me, JsonObject res) {
        // Each section is cut to its size by array(): 10 trending by views, 9 latest chapters, 10
        // newest, 5 most downloaded.
        res.add("trending", array(mangaRows(sorted(byViews()), me), 10));
        res.add("recent", array(latestRows(me), 9));
        res.add("news", array(mangaRows(sorted(byCreated()), me), 10));
        res.add("top", array(mangaRows(sorted(byDownloads()), me), 5));
        List<Title> binge = new ArrayList<>();
        // Completed titles (status compared without regard to case) with the most chapters first.
        for (Title t : titles.values()) if ("Completed".equalsIgnoreCase(t.status)) binge.add(t);
        binge.sort((a, b) -> b.chapters.size() - a.chapters.size());
        res.add("binge", array(mangaRows(binge, me), 10));
        List<Title> surprise = new ArrayList<>(titles.values());
        // surprise and the up-to-three random genres are shuffled anew on every call, each genre
        // carrying up to 10 of its titles.
        Collections.shuffle(surprise, random);
        res.add("surprise", array(mangaRows(surprise, me), 10));
        List<Genre> picked = new ArrayList<>(genres.values());
        Collections.shuffle(picked, random);
        JsonArray randomGenres = new JsonArray();
        for (Genre g : picked.subList(0, Math.min(3, picked.size()))) {
            JsonObject o = genreJson(g);
            o.add("manga", array(mangaRows(byGenre(g.id), me), 10));
            randomGenres.add(o);
        }
        res.add("random", randomGenres);
        return true;
    }

    /** Counts a browse and answers the title with its chapters, newest first. */
    private boolean manga(JsonObject req, Account me, JsonObject res) {
        Title t = titles.get(str(req, "manga_id"));
        if (t == null) return false;
        // Counted before mangaJson, so the answer already includes this view.
        t.views++;
        JsonObject m = mangaJson(t, me);
        JsonArray list = new JsonArray();
        // The reverse of the order the chapters are listed in catalogue.json.
        for (int i = t.chapters.size() - 1; i >= 0; i--) list.add(chapterJson(t.chapters.get(i)));
        m.add("chapters", list);
        res.add("manga", m);
        return true;
    }

    private boolean genreList(JsonObject req, JsonObject res) {
        // A substring match without regard to case; a missing or empty genre matches every genre.
        String q = trim(str(req, "genre")).toLowerCase();
        JsonArray list = new JsonArray();
        for (Genre g : genres.values()) if (g.name.toLowerCase().contains(q)) list.add(genreJson(g));
        res.add("genres", list);
        return true;
    }

    private boolean postComment(JsonObject req, Account me, JsonObject res) {
        Title t = titles.get(str(req, "manga_id"));
        String text = trim(str(req, "comment"));
        // Unknown titles and blank comments fail; the trimmed text is stored with the current
        // time.
        if (t == null || text.isEmpty()) return false;
        Comment c = new Comment();
        c.userId = me.id;
        c.mangaId = t.id;
        c.text = text;
        c.time = System.currentTimeMillis();
        comments.add(c);
        res.add("comment", commentJson(c));
        return true;
    }

    private boolean favorite(JsonObject req, Account me, JsonObject res) {
        Title t = titles.get(str(req, "manga_id"));
        if (t == null) return false;
        // A toggle: remove returns true when it was a favourite, so now becomes false; otherwise
        // it is added at the end and counts as the newest.
        boolean now = !me.favourites.remove(t.id);
        if (now) me.favourites.add(t.id);
        res.addProperty("favorite", now);
        // The count is taken after the toggle and sent as a string.
        res.addProperty("count", String.valueOf(favouriteCount(t)));
        return true;
    }

    private List<Title> sorted(Comparator<Title> order) {
        // Sorts a copy, so titles keeps catalogue order; List.sort is stable, so ties stay in
        // catalogue order.
        List<Title> list = new ArrayList<>(titles.values());
        list.sort(order);
        return list;
    }

    /**
     * All three sort descending; byCreated compares the created strings lexicographically.
     */
    private Comparator<Title> byViews() { return (a, b) -> b.views - a.views; }
    private Comparator<Title> byDownloads() { return (a, b) -> b.downloads - a.downloads; }
    private Comparator<Title> byCreated() { return (a, b) -> b.created.compareTo(a.created); }

    /** "#" (or any non-letter) picks titles not starting with a letter; "all", "*" or none every title. */
    private List<Title> byIndex(String index) {
        // Example: "b" selects titles starting with "b" in any case, "ba" those starting with
        // "ba", "#" those whose first character is not a letter. Results are sorted by lowercased
        // title.
        String idx = trim(index).toLowerCase();
        List<Title> list = new ArrayList<>();
        for (Title t : titles.values()) {
            String title = t.title.toLowerCase();
            boolean all = idx.isEmpty() || idx.equals("all") || idx.equals("*");
            boolean other = idx.length() == 1 && !Character.isLetter(idx.charAt(0));
            if (all || (other ? !Character.isLetter(title.charAt(0)) : title.startsWith(idx))) list.add(t);
        }
        list.sort(Comparator.comparing(t -> t.title.toLowerCase()));
        return list;
    }

    /**
     * A substring match without regard to case over title and alt_titles; an empty query returns
     * every title.
     */
    private List<Title> byTitle(String query) {
        String q = trim(query).toLowerCase();
        List<Title> list = new ArrayList<>();
        for (Title t : titles.values())
            if (t.title.toLowerCase().contains(q) || t.altTitles.toLowerCase().contains(q)) list.add(t);
        list.sort(Comparator.comparing(t -> t.title.toLowerCase()));
        return list;
    }

    private List<Title> byGenre(String genreId) {
        List<Title> list = new ArrayList<>();
        // Compares by reference with the Genre objects the constructor shared out; results stay in
        // catalogue order.
        for (Title t : titles.values()) if (t.genres.contains(genres.get(genreId))) list.add(t);
        return list;
    }

    private List<Title> byAuthor(String mangakaId) {
        List<Title> list = new ArrayList<>();
        for (Title t : titles.values()) if (t.authors.contains(authors.get(mangakaId))) list.add(t);
        return list;
    }

    /** Other titles by any author of the given one. */
    private List<Title> otherWorks(String mangaId) {
        // An unknown id gives an empty list, and the title itself is always left out.
        Title of = titles.get(mangaId);
        List<Title> list = new ArrayList<>();
        if (of == null) return list;
        for (Title t : titles.values())
            if (t != of && !Collections.disjoint(t.authors, of.authors)) list.add(t);
        return list;
    }

    /** Other titles sharing a genre, most shared genres first. */
    private List<Title> recommended(String mangaId) {
        Title of = titles.get(mangaId);
        List<Title> list = new ArrayList<>();
        if (of == null) return list;
        for (Title t : titles.values()) if (t != of && !Collections.disjoint(t.genres, of.genres)) list.add(t);
        // Most shared genres first; titles with equal counts keep catalogue order.
        list.sort((a, b) -> shared(b, of) - shared(a, of));
        return list;
    }

    private static int shared(Title t, Title of) {
        int n = 0;
        // How many of t's genres of also has.
        for (Genre g : t.genres) if (of.genres.contains(g)) n++;
        return n;
    }

    /** One row per chapter, newest first: the title with that chapter under "chapter". */
    private List<JsonElement> latestRows(Account me) {
        List<Chap> list = new ArrayList<>(chapters.values());
        // By created descending, and by higher rowid first when created is equal. A title appears
        // once per chapter, each row a full title object with that chapter added.
        list.sort((a, b) -> a.created.equals(b.created) ? b.rowid - a.rowid : b.created.compareTo(a.created));
        List<JsonElement> rows = new ArrayList<>();
        for (Chap c : list) {
            JsonObject m = mangaJson(c.manga, me);
            m.add("chapter", chapterJson(c));
            rows.add(m);
        }
        return rows;
    }

    private List<JsonElement> mangaRows(List<Title> list, Account me) {
        List<JsonElement> rows = new ArrayList<>();
        // Serialised for the caller, so each row's favorite flag is per viewer.
        for (Title t : list) rows.add(mangaJson(t, me));
        return rows;
    }

    private List<JsonElement> mangaComments(String mangaId) {
        List<JsonElement> rows = new ArrayList<>();
        // Walks backwards so the newest comment comes first.
        for (int i = comments.size() - 1; i >= 0; i--)
            if (comments.get(i).mangaId.equals(mangaId)) rows.add(commentJson(comments.get(i)));
        return rows;
    }

    private List<JsonElement> userComments(Account a) {
        List<JsonElement> rows = new ArrayList<>();
        // A null account gives an empty list through the loop guard.
        for (int i = comments.size() - 1; a != null && i >= 0; i--)
            if (comments.get(i).userId == a.id) rows.add(commentJson(comments.get(i)));
        return rows;
    }

    /** Newest favourite first; another user's private list is empty. */
    private List<JsonElement> favourites(Account a, Account me) {
        List<JsonElement> rows = new ArrayList<>();
        if (a == null || (a != me && a.privateFavorites)) return rows;
        // Inserting each at the front reverses the insertion order, so the last added favourite
        // comes first.
        for (String id : a.favourites) rows.add(0, mangaJson(titles.get(id), me));
        return rows;
    }

    /** Newest download first; another user's private list is empty. */
    private List<JsonElement> history(Account a, Account me) {
        List<JsonElement> rows = new ArrayList<>();
        // Each row is the chapter with created replaced by the time of its last download.
        if (a == null || (a != me && a.privateDownloads)) return rows;
        for (Map.Entry<Integer, Long> e : a.history.entrySet()) {
            JsonObject c = chapterJson(chapters.get(e.getKey()));
            c.addProperty("created", date(e.getValue()));
            rows.add(0, c);
        }
        return rows;
    }

    private List<JsonElement> favouritedBy(String mangaId, Account me) {
        List<JsonElement> rows = new ArrayList<>();
        // Every account that favourites the title, in id order; private favourites do not hide an
        // account here.
        for (Account a : accounts.values()) if (a.favourites.contains(mangaId)) rows.add(userJson(a, me));
        return rows;
    }

    private List<JsonElement> searchUsers(String query, Account me) {
        String q = trim(query).toLowerCase();
        List<JsonElement> rows = new ArrayList<>();
        // A substring match without regard to case; an empty query returns every account.
        for (Account a : accounts.values()) if (a.username.toLowerCase().contains(q)) rows.add(userJson(a, me));
        return rows;
    }

    // ---- JSON shapes (field names as the app's data and response classes have them) ------------

    private JsonObject mangaJson(Title t, Account me) {
        JsonObject o = new JsonObject();
        o.addProperty("manga_id", t.id);
        o.addProperty("title", t.title);
        o.addProperty("type", t.type);
        o.addProperty("cover", base + "covers/" + t.id + ".jpg");
        // Rank is the 1-based position in the downloads order, recomputed for each row; equal
        // counts rank by catalogue order. Counts are sent as strings, flags as booleans.
        o.addProperty("rank", String.valueOf(sorted(byDownloads()).indexOf(t) + 1));
        o.addProperty("status", t.status);
        o.addProperty("views", String.valueOf(t.views));
        o.addProperty("favorites", String.valueOf(favouriteCount(t)));
        o.addProperty("downloads", String.valueOf(t.downloads));
        int n = 0;
        for (Comment c : comments) if (c.mangaId.equals(t.id)) n++;
        o.addProperty("comments", String.valueOf(n));
        o.addProperty("summary", t.summary);
        o.addProperty("alt_titles", t.altTitles);
        o.addProperty("created", t.created);
        JsonArray gs = new JsonArray();
        for (Genre g : t.genres) gs.add(genreJson(g));
        o.add("genre", gs);
        JsonArray as = new JsonArray();
        for (Author a : t.authors) {
            JsonObject ao = new JsonObject();
            ao.addProperty("mangaka_id", a.id);
            ao.addProperty("name", a.name);
            as.add(ao);
        }
        o.add("mangaka", as);
        o.addProperty("caution", t.caution);
        o.addProperty("favorite", me != null && me.favourites.contains(t.id));
        return o;
    }

    private JsonObject chapterJson(Chap c) {
        JsonObject o = new JsonObject();
        o.addProperty("rowid", c.rowid);
        o.addProperty("title", c.title);
        o.addProperty("manga", c.manga.title);
        o.addProperty("manga_id", c.manga.id);
        // Example: title "Foo", vol "2", no "10", chapter title "Start" gives "Foo vol.2 ch.10 -
        // Start"; an empty vol drops "vol.2 " and an empty chapter title drops " - Start". vol and
        // title must be present in the catalogue, since isEmpty is called on them.
        String issue = (c.vol.isEmpty() ? "" : "vol." + c.vol + " ") + "ch." + c.no;
        o.addProperty("chapter", c.manga.title + " " + issue + (c.title.isEmpty() ? "" : " - " + c.title));
        o.addProperty("no", c.no);
        o.addProperty("vol", c.vol);
        o.addProperty("created", c.created);
        return o;
    }

    private JsonObject genreJson(Genre g) {
        JsonObject o = new JsonObject();
        o.addProperty("genre_id", g.id);
        o.addProperty("genre", g.name);
        o.addProperty("description", g.description);
        // The number of titles in the genre, counted through byGenre on every call.
        o.addProperty("count", String.valueOf(byGenre(g.id).size()));
        return o;
    }

    private JsonObject userJson(Account a, Account me) {
        JsonObject o = new JsonObject();
        boolean mine = a == me;
        o.addProperty("user_id", String.valueOf(a.id));
        o.addProperty("username", a.username);
        // The email goes only to the account itself.
        if (mine) o.addProperty("email", a.email);
        o.addProperty("avatar", a.avatar);
        o.addProperty("avatar_default", a.avatarDefault);
        o.addProperty("verify", a.verified);
        o.addProperty("mine", mine);
        o.addProperty("comments", String.valueOf(userComments(a).size()));
        // Counts distinct chapters downloaded, since history has one entry per rowid.
        o.addProperty("downloads", String.valueOf(a.history.size()));
        o.addProperty("favorites", String.valueOf(a.favourites.size()));
        o.addProperty("private_downloads", a.privateDownloads);
        o.addProperty("private_favorites", a.privateFavorites);
        return o;
    }

    private JsonObject commentJson(Comment c) {
        // Relies on the author's account and the title still existing; deleteAccount removes the
        // comments of a removed account.
        Account a = accounts.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", a.avatar);
        o.addProperty("avatar_default", a.avatarDefault);
        o.addProperty("username", a.username);
        o.addProperty("user_id", String.valueOf(a.id));
        o.addProperty("created", date(c.time));
        o.addProperty("title", titles.get(c.mangaId).title);
        o.addProperty("comment", c.text);
        o.addProperty("manga_id", c.mangaId);
        return o;
    }

    /** The points summary; all zero for no account. */
    private JsonObject dpts(Account a) {
        JsonObject o = new JsonObject();
        // Point counts are strings; an anonymous caller gets "0" everywhere and premium false.
        o.addProperty("total", a == null ? "0" : String.valueOf(a.free + a.reward + a.paid));
        o.addProperty("paid", a == null ? "0" : String.valueOf(a.paid));
        o.addProperty("free", a == null ? "0" : String.valueOf(a.free));
        o.addProperty("reward", a == null ? "0" : String.valueOf(a.reward));
        o.addProperty("premium", a != null && a.premium);
        return o;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** LIMIT rows (default 20) of page offset (a page counter), with more when rows remain. */
    private static void page(JsonObject req, JsonObject res, String key, List<JsonElement> rows) {
        int limit = num(req, "LIMIT", DEFAULT_LIMIT);
        if (limit <= 0) limit = DEFAULT_LIMIT;
        // offset is a page number, not a row index: from is offset times limit, clamped to the
        // list. Example: LIMIT 20 over 45 rows, offset 2 gives rows 40 to 45 and more false;
        // offset 3 gives an empty page. The long product keeps large offsets from overflowing
        // before the clamp, and a negative offset counts as 0.
        int from = (int) Math.min(rows.size(), Math.max(0, num(req, "offset", 0)) * (long) limit);
        int to = Math.min(rows.size(), from + limit);
        res.add(key, array(rows.subList(from, to), limit));
        res.addProperty("more", to < rows.size());
    }

    private static JsonArray array(List<JsonElement> rows, int max) {
        JsonArray a = new JsonArray();
        // The first max rows, or fewer when the list is shorter.
        for (int i = 0; i < rows.size() && i < max; i++) a.add(rows.get(i));
        return a;
    }

    private int favouriteCount(Title t) {
        int n = 0;
        // Scans every account, so the count always reflects current favourites.
        for (Account a : accounts.values()) if (a.favourites.contains(t.id)) n++;
        return n;
    }

    /** The profile_id account, or the signed-in one when none is sent. */
    private Account profile(JsonObject req, Account me) {
        // A blank or missing profile_id means the caller, who may be null; a non-numeric or
        // unknown id gives null.
        String id = trim(str(req, "profile_id"));
        if (id.isEmpty()) return me;
        try {
            return accounts.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Account findByNameOrEmail(String name) {
        if (name == null) return null;
        // One lookup for usernames and emails, trimmed and without regard to case; the first match
        // in id order wins.
        for (Account a : accounts.values())
            if (a.username.equalsIgnoreCase(name.trim()) || a.email.equalsIgnoreCase(name.trim())) return a;
        return null;
    }

    private void bind(String uq, Account a) {
        // With no token the sign-in still succeeds but no session is stored. Taking the token out
        // of deadSessions lets a deleted account's token serve a new account.
        if (uq == null || uq.isEmpty()) return;
        sessions.put(uq, a.id);
        deadSessions.remove(uq);
    }

    private void newVerifyCode(Account a) {
        // Six digits, 100000 to 999999.
        a.code = String.valueOf(100000 + random.nextInt(900000));
        mail(a, "verify code " + a.code);
    }

    private void mail(Account a, String text) {
        // Only recorded and printed; the mails list is the way tests read codes and passwords.
        String line = "to=" + a.email + " user=" + a.username + " " + text;
        mails.add(line);
        System.out.println("[mail] " + line);
    }

    private String token(int length, String alphabet) {
        StringBuilder b = new StringBuilder();
        // Each character is drawn independently and uniformly from alphabet.
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    private static String date(long time) {
        // Formats in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static String trim(String s) {
        // Null becomes "", so callers can use isEmpty and length without null checks.
        return s == null ? "" : s.trim();
    }

    /** A value as text; a whole JSON number such as 3.0 reads as "3". Null when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        // Example: 3.0 gives "3", 2.5 gives "2.5", a boolean gives "true"; an object, an array or
        // JSON null gives null.
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return p.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key);
            // Parsed as a double and truncated, so "2.9" gives 2; non-numeric text such as "true"
            // gives fallback.
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        String s = trim(str(o, key));
        // Only "true" in any case or "1" count as true.
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    /** The uploaded avatar behind a URL this state handed out, or null. */
    synchronized byte[] avatar(String fileName) {
        // Only uploaded avatars match, and only by their current URL, so an older version's file
        // name is no longer served.
        for (Account a : accounts.values())
            if (a.avatarBytes != null && a.avatar.endsWith("/avatars/" + fileName)) return a.avatarBytes;
        return null;
    }

    /** Pages of a chapter, or -1 for an unknown rowid. */
    synchronized int pages(int rowid) {
        Chap c = chapters.get(rowid);
        // -1 fails both StubServer's pages > 0 check and its page range check.
        return c == null ? -1 : c.pages;
    }

    synchronized boolean hasTitle(String id) {
        // Used by StubServer to decide whether to serve a cover.
        return titles.containsKey(id);
    }
}
