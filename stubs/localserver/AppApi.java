package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own server (https://api.lockscreen.example, com.miletix.network.SlideHttpRequest),
 * which cannot be reached here. Every answer is {"retCode":..,"message":..,"result":..} with the codes
 * of com.miletix.network.ServerCode. It holds accounts (email accounts with salted hashes of the
 * password hash the app sends, Facebook accounts keyed by their token, trial accounts keyed by device
 * id), session keys that expire after {@link #sessionLifetimeMillis} and are renewed by
 * /renewSessionKey, balances, the confirmation mails it "sends" (see {@link #mailsTo}) and whose link
 * /confirmEmail confirms, privacy consent, devices and tracked events. Nothing leaves this machine.
 */
public final class AppApi {

    static final String PREFIX = "/api.lockscreen.example";
    static final String BETA_PREFIX = "/dev.lockscreen.example";

    /** How long a session key is accepted before it answers EXPIRED_SESSION_KEY and needs renewal. */
    public static volatile long sessionLifetimeMillis = 24L * 60 * 60 * 1000;

    static final int SUCCESS = 0, EMAIL_ALREADY_IN_USE = 2, FACEBOOK_ID_ALREADY_IN_USE = 3,
            INVALID_EMAIL_OR_PASSWORD = 5, MISSING_PARAMETER = 9, FACEBOOK_ID_NOT_EXIST = 12,
            INVALID_PARAMETER = 13, AGE_LESS_THAN_13 = 16, EMAIL_CONFIRMATION_REQUIRED = 24,
            CAPTCHA_REQUIRED = 25, ADDITIONAL_INFO_REQUIRED = 30, ALREADY_REGISTERED_VIA_EMAIL = 41,
            ALREADY_REGISTERED_VIA_FACEBOOK = 42, REVOKED_SESSION_KEY = 98, EXPIRED_SESSION_KEY = 99,
            INVALID_SESSION_KEY = 100;

    /** Failed sign-ins for one email after which a captcha token is asked for. */
    static final int CAPTCHA_AFTER_FAILURES = 3;

    static final class Account {
        final String userId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String email;
        String salt;
        String passwordHash;
        String facebookToken;
        String deviceId;
        String userType; // "1" verified, "2" email not confirmed, "3" trial (guest)
        String name = "";
        String sex;
        String birthday; // yyyy-MM-dd
        String mode;
        int balance;
        Boolean consented;
        /** Purchases as transactions (Transaction's fields), newest last. */
        final List<Map<String, Object>> transactions = new ArrayList<>();
    }

    static final class Session {
        final Account account;
        long expiresAt;
        boolean revoked;

        Session(Account account) {
            this.account = account;
            this.expiresAt = System.currentTimeMillis() + sessionLifetimeMillis;
        }
    }

    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom random = new SecureRandom();
    private static final byte[] hmacSecret = new byte[32];
    static {
        random.nextBytes(hmacSecret);
    }

    static final List<Account> accounts = new ArrayList<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, Integer> failedSignIns = new HashMap<>();
    /** Confirmation token to the email it confirms; confirmed emails are kept in {@link #confirmedEmails}. */
    static final Map<String, String> confirmTokens = new HashMap<>();
    static final List<String> confirmedEmails = new ArrayList<>();
    static final Map<String, List<String>> outbox = new HashMap<>();
    static final Map<String, String> devices = new HashMap<>();
    static final List<String> trackedEvents = new ArrayList<>();
    /** Urgent notices the start screen shows, held as data. */
    static final List<Map<String, Object>> urgentNotices = new ArrayList<>();
    static {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("no", 1);
        notice.put("title", "Service notice");
        notice.put("content", "Points earned today are credited within 24 hours.");
        notice.put("buttonText", "OK");
        notice.put("once", true);
        urgentNotices.add(notice);
    }

    private AppApi() {
    }

    public static void register(LocalServer server) {
        server.route(PREFIX + "/", AppApi::handle);
        server.route(BETA_PREFIX + "/", AppApi::handle);
    }

    /** The mails the server has sent to an address, newest last (each holds its confirmation link). */
    public static synchronized List<String> mailsTo(String email) {
        return new ArrayList<>(outbox.getOrDefault(email, new ArrayList<>()));
    }

    static synchronized LocalServer.Response handle(LocalServer.Request request) throws Exception {
        String path = request.path.substring(request.path.indexOf('/', 1));
        switch (path) {
            case "/signUp": return signUp(request);
            case "/signIn": return signIn(request);
            case "/facebookSignIn": return facebookSignIn(request);
            case "/facebookSignUp": return facebookSignUp(request);
            case "/guestSignIn": return guestSignIn(request);
            case "/renewSessionKey": return renewSessionKey(request);
            case "/checkRealization": return checkRealization(request);
            case "/confirmEmail": return confirmEmail(request);
            case "/resendConfirm": return withSession(request, a -> resendConfirm(a));
            case "/informalMe": return withSession(request, a -> ok(informalMe(a)));
            case "/me": return withSession(request, a -> ok(me(a)));
            case "/modifyProfile": return withSession(request, a -> modifyProfile(request, a));
            case "/unregister": return withSession(request, a -> unregister(a));
            case "/getUrgentNotice": return withSession(request, a -> urgentNotice());
            case "/configs": return withSession(request, a -> ok(configs()));
            case "/policies/privacy": return privacy(request);
            case "/registerDevice": return registerDevice(request);
            case "/track": return track(request);
            case "/getStores": return withSession(request, a -> ok(stores()));
            case "/getProducts": return withSession(request, a -> products(request));
            case "/buy": return withSession(request, a -> buy(request, a));
            case "/cancel": return withSession(request, a -> cancel(request, a));
            case "/refund": return withSession(request, a -> refund(request, a));
            case "/getFeed": return withSession(request, a -> ok(feed()));
            case "/getInbox": return withSession(request, a -> inbox(request));
            case "/checkInbox": return withSession(request, a -> checkInbox(request));
            case "/getReferralEvent": return withSession(request, a -> ok(referralEvent(a)));
            case "/getOffers": return withSession(request, a -> offers(request, a));
            case "/buyScratch": return withSession(request, a -> buyScratch(request, a));
            case "/claimScratchReward": return withSession(request, a -> claimScratchReward(request, a));
            case "/getScratchRewards": return withSession(request, a -> ok(scratchRewards(a)));
            case "/redeemScratchReward": return withSession(request, a -> redeemScratchReward(request, a));
            case "/getThemes": return withSession(request, a -> ok(themes()));
            case "/buyTheme": return withSession(request, a -> buyTheme(request, a));
            case "/pingDaily": return pingDaily(request);
            case "/getLab": return withSession(request, a -> ok(labs()));
            default: return LocalServer.Response.status(404, answerText(INVALID_PARAMETER, "Unknown API " + path, null));
        }
    }

    // --- store: stores and products held as data; a purchase takes its price off the balance

    static final int NOT_MATCHED = 31, BUZZSTORE_BUY_FAIL = 34, BUZZSTORE_BUY_FAIL_PRICECHANGED = 36;

    /** Store id to its products (each a map of Product's fields). */
    static final Map<Integer, List<Map<String, Object>>> productsByStore = new LinkedHashMap<>();
    static final List<Map<String, Object>> storeList = new ArrayList<>();
    /** Purchases made: userId, productId, price, fields. */
    static final List<Map<String, Object>> purchases = new ArrayList<>();
    static {
        addStore(1, "Coffee House", "Drinks and snacks");
        addProduct(1, 101, "Americano (Tall)", "Americano", 4100, null);
        addProduct(1, 102, "Cafe Latte (Tall)", "Latte", 4600, null);
        addStore(2, "Gift Cards", "Vouchers sent by email");
        addProduct(2, 201, "Gift card 10,000", "10,000", 10000, "email");
    }

    private static void addStore(int storeId, String name, String description) {
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("storeId", storeId);
        store.put("name", name);
        store.put("description", description);
        storeList.add(store);
        productsByStore.put(storeId, new ArrayList<>());
    }

    private static void addProduct(int storeId, int productId, String name, String shortName, int price, String fieldKey) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", productId);
        product.put("name", name);
        product.put("shortName", shortName);
        product.put("price", price);
        List<Map<String, Object>> fields = new ArrayList<>();
        if (fieldKey != null) {
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("key", fieldKey);
            field.put("title", "Email");
            field.put("hint", "Where the card is sent");
            field.put("optional", false);
            fields.add(field);
        }
        product.put("fields", fields);
        productsByStore.get(storeId).add(product);
    }

    /** Credits points earned outside this server (lock screen and ad rewards) to the account of an email. */
    public static synchronized void credit(String email, int points) {
        findByEmail(email).balance += points;
    }

    private static Map<String, Object> stores() {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "Stores");
        group.put("stores", storeList);
        List<Object> groups = new ArrayList<>();
        groups.add(group);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("storeGroups", groups);
        return result;
    }

    private static LocalServer.Response products(LocalServer.Request r) {
        List<Map<String, Object>> products = empty(r.param("storeId")) ? null
                : productsByStore.get(Integer.valueOf(r.param("storeId")));
        if (products == null) return fail(INVALID_PARAMETER, "No such store.");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("products", products);
        return ok(result);
    }

    private static Map<String, Object> findProduct(int productId) {
        for (List<Map<String, Object>> products : productsByStore.values()) {
            for (Map<String, Object> product : products) {
                if ((int) product.get("productId") == productId) return product;
            }
        }
        return null;
    }

    private static LocalServer.Response buy(LocalServer.Request r, Account a) {
        if (empty(r.param("productId")) || empty(r.param("price"))) return fail(MISSING_PARAMETER, "productId and price are required.");
        Map<String, Object> product = findProduct(Integer.parseInt(r.param("productId")));
        if (product == null) return fail(INVALID_PARAMETER, "No such product.");
        int price = (int) product.get("price");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("product", product);
        if (price != Integer.parseInt(r.param("price"))) {
            return answer(BUZZSTORE_BUY_FAIL_PRICECHANGED, "The price has changed.", result);
        }
        if (a.balance < price) return fail(BUZZSTORE_BUY_FAIL, "Not enough points.");
        a.balance -= price;
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("userId", a.userId);
        purchase.put("productId", product.get("productId"));
        purchase.put("price", price);
        purchase.put("fields", r.param("fields"));
        purchase.put("time", System.currentTimeMillis());
        purchases.add(purchase);
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("transactionId", purchases.size());
        transaction.put("product", product);
        transaction.put("state", "pend");
        transaction.put("cancellable", true);
        transaction.put("account", r.param("fields"));
        transaction.put("message", "Your order is being processed.");
        transaction.put("requestedTime", isoNow());
        transaction.put("updatedTime", isoNow());
        a.transactions.add(transaction);
        result.put("notice", "Your order of " + product.get("name") + " is being processed.");
        return ok(result);
    }

    // --- offerwall: offerwall SDKs listed by name, scratch cards that refill every hour (or at once for
    // carats), a scratched card's bonus claimed into the balance, its prize kept as a reward to redeem;
    // lock-screen themes, daily pings, labs

    static final int SCRATCH_CARDS_PER_REFILL = 3, SCRATCH_REFILL_SECONDS = 3600, CARATS_FOR_MORE_CARDS = 10;
    static final String[] OFFERWALLS = {"PriviNex", "Fyber", "PeanutLabs", "BuzzAd", "Pollfish"};
    static final String[] SCRATCH_PRIZES = {"Coffee coupon", "Movie ticket", "Gift card 5,000"};

    /** Per user: the scratch cards left, when they refill, the scratches bought and not claimed, the rewards. */
    static final class ScratchState {
        final List<Map<String, Object>> cards = new ArrayList<>();
        long refillAt;
        final Map<Integer, Map<String, Object>> unclaimed = new HashMap<>();
        final List<Map<String, Object>> rewards = new ArrayList<>();
    }

    static final Map<String, ScratchState> scratchStates = new HashMap<>();
    static int nextScratchCardId = 1, nextScratchId = 1;
    /** The lock-screen themes, userId to the ids of the themes bought, and the daily pings (userId, or "anonymous"). */
    static final List<Map<String, Object>> themeList = new ArrayList<>();
    static {
        String[] names = {"Ocean", "Forest", "Sunset"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> theme = new LinkedHashMap<>();
            theme.put("themeId", i + 1);
            theme.put("name", names[i]);
            theme.put("iconUrl", "https://cdn.lockscreen.example/themes/" + (i + 1) + ".png");
            themeList.add(theme);
        }
    }
    static final Map<String, List<Integer>> themesBought = new HashMap<>();
    static final List<String> dailyPings = new ArrayList<>();

    private static ScratchState scratchState(Account a) {
        ScratchState state = scratchStates.get(a.userId);
        if (state == null) {
            state = new ScratchState();
            scratchStates.put(a.userId, state);
            refill(state);
        } else if (System.currentTimeMillis() >= state.refillAt) {
            refill(state);
        }
        return state;
    }

    private static void refill(ScratchState state) {
        state.cards.clear();
        for (int i = 0; i < SCRATCH_CARDS_PER_REFILL; i++) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", nextScratchCardId++);
            card.put("name", SCRATCH_PRIZES[i % SCRATCH_PRIZES.length]);
            card.put("iconUrl", "https://cdn.lockscreen.example/scratch/card" + (i + 1) + ".png");
            state.cards.add(card);
        }
        state.refillAt = System.currentTimeMillis() + SCRATCH_REFILL_SECONDS * 1000L;
    }

    private static LocalServer.Response offers(LocalServer.Request r, Account a) {
        ScratchState state = scratchState(a);
        if (!empty(r.param("caratsForMoreCards"))) {
            int carats = Integer.parseInt(r.param("caratsForMoreCards"));
            if (carats < 0 || !state.cards.isEmpty()) return fail(INVALID_PARAMETER, "No cards to buy now.");
            if (a.balance < carats) return fail(BUZZSTORE_BUY_FAIL, "Not enough carats.");
            a.balance -= carats;
            refill(state);
        }
        int redeemable = 0;
        for (Map<String, Object> reward : state.rewards) {
            if ((int) reward.get("status") == 1) redeemable++;
        }
        Map<String, Object> scratchGroup = new LinkedHashMap<>();
        scratchGroup.put("name", "Scratch Cards");
        scratchGroup.put("scratchCards", state.cards);
        scratchGroup.put("refreshInterval", SCRATCH_REFILL_SECONDS);
        scratchGroup.put("remainingSeconds", (int) Math.max(0, (state.refillAt - System.currentTimeMillis()) / 1000));
        scratchGroup.put("buyable", state.cards.isEmpty() ? 1 : 0);
        scratchGroup.put("caratsForMoreCards", CARATS_FOR_MORE_CARDS);
        scratchGroup.put("currentBalance", a.balance);
        scratchGroup.put("redeemableRewardCount", redeemable);
        scratchGroup.put("mediation", java.util.Collections.singletonList("Fyber"));
        List<Map<String, Object>> offers = new ArrayList<>();
        for (String name : OFFERWALLS) {
            Map<String, Object> offer = new LinkedHashMap<>();
            offer.put("name", name);
            offer.put("iconUrl", "https://cdn.lockscreen.example/offerwalls/" + name.toLowerCase() + ".png");
            offer.put("link", "slide://offerwall?name=" + name);
            offer.put("available", true);
            offer.put("validForTrialMode", !"BuzzAd".equals(name));
            offers.add(offer);
        }
        Map<String, Object> offerGroup = new LinkedHashMap<>();
        offerGroup.put("name", "Offerwalls");
        offerGroup.put("offers", offers);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("scratchCardGroups", java.util.Collections.singletonList(scratchGroup));
        result.put("offerGroups", java.util.Collections.singletonList(offerGroup));
        return ok(result);
    }

    private static LocalServer.Response buyScratch(LocalServer.Request r, Account a) {
        if (empty(r.param("cardId"))) return fail(MISSING_PARAMETER, "cardId is required.");
        int cardId = Integer.parseInt(r.param("cardId"));
        ScratchState state = scratchState(a);
        Map<String, Object> card = null;
        for (Map<String, Object> c : state.cards) {
            if ((int) c.get("id") == cardId) card = c;
        }
        if (card == null) return fail(INVALID_PARAMETER, "No such scratch card.");
        state.cards.remove(card);
        int scratchId = nextScratchId++;
        List<String> itemUrls = new ArrayList<>();
        for (int i = 1; i <= 6; i++) itemUrls.add("https://cdn.lockscreen.example/scratch/symbol" + (i % 3 + 1) + ".png");
        Map<String, Object> scratch = new LinkedHashMap<>();
        scratch.put("id", scratchId);
        scratch.put("name", card.get("name"));
        scratch.put("iconUrl", card.get("iconUrl"));
        scratch.put("coverUrl", "https://cdn.lockscreen.example/scratch/cover.png");
        scratch.put("reward", card.get("name"));
        scratch.put("gameInstruction", "Scratch to reveal three matching symbols.");
        scratch.put("mediationSource", "Fyber");
        scratch.put("won", 1);
        scratch.put("mediationType", 0);
        scratch.put("bonusCarats", 5);
        scratch.put("itemUrls", itemUrls);
        state.unclaimed.put(scratchId, scratch);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("scratch", scratch);
        return ok(result);
    }

    private static LocalServer.Response claimScratchReward(LocalServer.Request r, Account a) {
        if (empty(r.param("scratchId"))) return fail(MISSING_PARAMETER, "scratchId is required.");
        int scratchId = Integer.parseInt(r.param("scratchId"));
        Map<String, Object> scratch = scratchState(a).unclaimed.remove(scratchId);
        if (scratch == null) return fail(INVALID_PARAMETER, "No such scratch, or already claimed.");
        int bonus = (int) scratch.get("bonusCarats");
        a.balance += bonus;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("scratchId", scratchId);
        reward.put("name", scratch.get("name"));
        reward.put("iconUrl", scratch.get("iconUrl"));
        reward.put("status", 1);
        reward.put("link", null);
        reward.put("time", isoNow());
        scratchState(a).rewards.add(0, reward);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bonusCarats", bonus);
        result.put("currentBalance", a.balance);
        result.put("notice", "You won " + scratch.get("name") + ".");
        return ok(result);
    }

    private static Map<String, Object> scratchRewards(Account a) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("scratchRewards", scratchState(a).rewards);
        return result;
    }

    /** A redeemable reward (status 1) becomes pending (2) until it is sent out. */
    private static LocalServer.Response redeemScratchReward(LocalServer.Request r, Account a) {
        if (empty(r.param("scratchId"))) return fail(MISSING_PARAMETER, "scratchId is required.");
        int scratchId = Integer.parseInt(r.param("scratchId"));
        for (Map<String, Object> reward : scratchState(a).rewards) {
            if ((int) reward.get("scratchId") == scratchId) {
                if ((int) reward.get("status") != 1) return fail(INVALID_PARAMETER, "This reward was already redeemed.");
                reward.put("status", 2);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("currentBalance", a.balance);
                result.put("notice", reward.get("name") + " is on its way.");
                return ok(result);
            }
        }
        return fail(INVALID_PARAMETER, "No such reward.");
    }

    private static Map<String, Object> themes() {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "Themes");
        group.put("themes", themeList);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("themeGroups", java.util.Collections.singletonList(group));
        return result;
    }

    private static LocalServer.Response buyTheme(LocalServer.Request r, Account a) {
        if (empty(r.param("themeId"))) return fail(MISSING_PARAMETER, "themeId is required.");
        int themeId = Integer.parseInt(r.param("themeId"));
        Map<String, Object> theme = null;
        for (Map<String, Object> t : themeList) {
            if ((int) t.get("themeId") == themeId) theme = t;
        }
        if (theme == null) return fail(INVALID_PARAMETER, "No such theme.");
        List<Integer> bought = themesBought.computeIfAbsent(a.userId, k -> new ArrayList<>());
        if (!bought.contains(themeId)) bought.add(themeId);
        int[][] colors = {{0xFF0277BD, 0xFF4FC3F7}, {0xFF2E7D32, 0xFFA5D6A7}, {0xFFE65100, 0xFFFFCC80}};
        int[] c = colors[(themeId - 1) % colors.length];
        Map<String, Object> gradient = new LinkedHashMap<>();
        gradient.put("type", 0);
        gradient.put("orientation", "TOP_BOTTOM");
        gradient.put("startColor", c[0]);
        gradient.put("endColor", c[1]);
        Map<String, Object> bundle = new LinkedHashMap<>();
        bundle.put("bgGradient", gradient);
        bundle.put("primaryColor", c[0]);
        bundle.put("darkPrimaryColor", c[0]);
        bundle.put("lightPrimaryColor", c[1]);
        bundle.put("accentColor", c[1]);
        bundle.put("primaryTextColor", 0xFFFFFFFF);
        bundle.put("secondaryTextColor", 0xB3FFFFFF);
        bundle.put("iconColor", 0xFFFFFFFF);
        bundle.put("dividerColor", 0x33FFFFFF);
        bundle.put("adBgColor", c[0]);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("theme", theme);
        result.put("themeBundle", bundle);
        return ok(result);
    }

    /** The lock screen's daily ping; the session key is sent only when the user has one. */
    private static LocalServer.Response pingDaily(LocalServer.Request r) {
        Account a = empty(r.param("sessionKey")) ? null : sessionAccount(r.param("sessionKey"));
        dailyPings.add(a != null ? a.userId : "anonymous");
        return ok(null);
    }

    /** Labs every user may turn on in the settings (their preference keys). */
    private static Map<String, Object> labs() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("labs", java.util.Collections.singletonList("KEY_SDK_LAB_USE_ROLLING"));
        return result;
    }

    // --- home: transactions (cancel a pending purchase, refund a failed one), feed, inbox, referral

    static final int INVALID_OPERATION = 20;

    private static String isoNow() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC));
    }

    private static Map<String, Object> transactionOf(LocalServer.Request r, Account a) {
        if (empty(r.param("transactionId"))) return null;
        long id = Long.parseLong(r.param("transactionId"));
        for (Map<String, Object> t : a.transactions) {
            if (((Number) t.get("transactionId")).longValue() == id) return t;
        }
        return null;
    }

    /** Ends a transaction: its price goes back to the balance and it can no longer be cancelled. */
    private static LocalServer.Response giveBack(Map<String, Object> t, Account a, String message) {
        a.balance += (int) ((Map<?, ?>) t.get("product")).get("price");
        t.put("state", "cancelled");
        t.put("cancellable", false);
        t.put("message", message);
        t.put("updatedTime", isoNow());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("transaction", t);
        return answer(SUCCESS, message, result);
    }

    private static LocalServer.Response cancel(LocalServer.Request r, Account a) {
        Map<String, Object> t = transactionOf(r, a);
        if (t == null) return fail(INVALID_PARAMETER, "No such transaction.");
        if (!"pend".equals(t.get("state")) || !Boolean.TRUE.equals(t.get("cancellable"))) {
            return fail(INVALID_OPERATION, "This order can no longer be cancelled.");
        }
        return giveBack(t, a, "Your order was cancelled and the points returned.");
    }

    private static LocalServer.Response refund(LocalServer.Request r, Account a) {
        Map<String, Object> t = transactionOf(r, a);
        if (t == null) return fail(INVALID_PARAMETER, "No such transaction.");
        if (!"failed".equals(t.get("state"))) return fail(INVALID_OPERATION, "Only a failed order can be refunded.");
        return giveBack(t, a, "The points of the failed order were refunded.");
    }

    /**
     * The store's fulfilment of an account's pending orders: each moves to the given state
     * ("deliver", "sent" or "failed") and can no longer be cancelled.
     */
    public static synchronized void settle(String email, String state) {
        for (Map<String, Object> t : findByEmail(email).transactions) {
            if ("pend".equals(t.get("state"))) {
                t.put("state", state);
                t.put("cancellable", false);
                t.put("updatedTime", isoNow());
            }
        }
    }

    /** Offers the feed lists, held as data; activities and the leaderboard come from the accounts. */
    static final String[][] feedOffers = {{"Fyber", "slide://offerwall?name=Fyber"},
            {"Pollfish", "slide://offerwall?name=Pollfish"}, {"PeanutLabs", "slide://offerwall?name=PeanutLabs"}};

    private static Map<String, Object> feed() {
        List<Map<String, Object>> activities = new ArrayList<>();
        for (int i = purchases.size() - 1; i >= 0 && activities.size() < 20; i--) {
            Map<String, Object> purchase = purchases.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("feedId", i + 1);
            item.put("description", "Someone redeemed " + findProduct((int) purchase.get("productId")).get("name"));
            item.put("timestamp", purchase.get("time"));
            activities.add(item);
        }
        List<Account> ranked = new ArrayList<>(accounts);
        ranked.sort((x, y) -> Integer.compare(y.balance, x.balance));
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (Account account : ranked.subList(0, Math.min(10, ranked.size()))) {
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("name", account.name == null || account.name.isEmpty() ? "Member " + account.userId.substring(0, 4) : account.name);
            rank.put("value", String.valueOf(account.balance));
            ranks.add(rank);
        }
        Map<String, Object> leaderboard = new LinkedHashMap<>();
        leaderboard.put("title", "Top balances");
        leaderboard.put("unit", "points");
        leaderboard.put("ranks", ranks);
        List<Map<String, Object>> offers = new ArrayList<>();
        for (String[] o : feedOffers) {
            Map<String, Object> offer = new LinkedHashMap<>();
            offer.put("name", o[0]);
            offer.put("link", o[1]);
            offers.add(offer);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("feedGroupUserActivity", group("Recent activities", "feeds", activities));
        result.put("feedGroupLeaderboard", group("Leaderboard", "leaderBoards", java.util.Collections.singletonList(leaderboard)));
        result.put("feedGroupOffer", group("Offers", "offers", offers));
        return result;
    }

    private static Map<String, Object> group(String name, String key, Object items) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", name);
        group.put(key, items);
        return group;
    }

    /** The inbox's messages, held as data, newest (highest id) first; pages of {@link #INBOX_PAGE}. */
    static final List<Map<String, Object>> inboxMessages = new ArrayList<>();
    static final int INBOX_PAGE = 10;
    static {
        for (int id = 25; id >= 1; id--) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("title", "Notice " + id);
            m.put("content", "News and tips for earning points, part " + id + ".");
            m.put("status", "new");
            m.put("time", LocalDate.of(2026, 1, 1).plusDays(id) + "T09:00:00Z");
            inboxMessages.add(m);
        }
    }

    private static LocalServer.Response inbox(LocalServer.Request r) {
        long oldId = empty(r.param("oldId")) ? Long.MAX_VALUE : Long.parseLong(r.param("oldId"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> m : inboxMessages) {
            if ((int) m.get("id") < oldId && page.size() < INBOX_PAGE) page.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messages", page);
        return ok(result);
    }

    private static LocalServer.Response checkInbox(LocalServer.Request r) {
        long lastId = empty(r.param("lastId")) ? 0 : Long.parseLong(r.param("lastId"));
        int unread = 0;
        int newest = 0;
        for (Map<String, Object> m : inboxMessages) {
            int id = (int) m.get("id");
            if (id > lastId) unread++;
            newest = Math.max(newest, id);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unreadCount", unread);
        result.put("lastId", newest);
        return ok(result);
    }

    private static Map<String, Object> referralEvent(Account a) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("referralUrl", "https://lockscreen.example/r/" + a.userId);
        result.put("description", "Invite friends: you both get 500 points when they sign up with your link.");
        return result;
    }

    // --- sign-up and sign-in

    private static LocalServer.Response signUp(LocalServer.Request r) throws Exception {
        String email = r.param("email"), password = r.param("password");
        if (empty(email) || empty(password) || empty(r.param("birthday")) || empty(r.param("sex"))) {
            return fail(MISSING_PARAMETER, "Email, password, birthday and gender are required.");
        }
        String birthday = normalizeBirthday(r.param("birthday"));
        if (birthday == null) return fail(INVALID_PARAMETER, "The birthday is not a date.");
        if (LocalDate.parse(birthday).plusYears(13).isAfter(LocalDate.now())) {
            return fail(AGE_LESS_THAN_13, "You must be 13 or older to sign up.");
        }
        if (findByEmail(email) != null) return fail(EMAIL_ALREADY_IN_USE, "This email is already in use.");
        Account trial = sessionAccount(r.param("sessionKey"));
        Account account = trial != null && "3".equals(trial.userType) ? trial : new Account();
        account.email = email;
        account.salt = token(8);
        account.passwordHash = sha256(account.salt + password);
        account.sex = r.param("sex");
        account.birthday = birthday;
        account.deviceId = r.param("deviceId");
        account.userType = confirmedEmails.contains(email) ? "1" : "2";
        if (!accounts.contains(account)) accounts.add(account);
        if (!"1".equals(account.userType)) sendConfirmation(email);
        return ok(signInResult(account));
    }

    private static LocalServer.Response signIn(LocalServer.Request r) throws Exception {
        String email = r.param("email"), password = r.param("password");
        if (empty(email) || empty(password)) return fail(MISSING_PARAMETER, "Email and password are required.");
        int failures = failedSignIns.getOrDefault(email, 0);
        if (failures >= CAPTCHA_AFTER_FAILURES && empty(r.param("captcha"))) {
            // Without a message: the app then asks for a captcha on the next submit instead of resetting.
            return fail(CAPTCHA_REQUIRED, null);
        }
        Account account = findByEmail(email);
        if (account == null || !account.passwordHash.equals(sha256(account.salt + password))) {
            failedSignIns.put(email, failures + 1);
            return fail(INVALID_EMAIL_OR_PASSWORD, "The email or password is incorrect.");
        }
        failedSignIns.remove(email);
        return ok(signInResult(account));
    }

    private static LocalServer.Response facebookSignIn(LocalServer.Request r) throws Exception {
        String token = r.param("authToken");
        if (empty(token)) return fail(MISSING_PARAMETER, "authToken is required.");
        Account account = findBy(a -> token.equals(a.facebookToken));
        if (account == null) return fail(FACEBOOK_ID_NOT_EXIST, "No account is linked to this Facebook user.");
        return ok(signInResult(account));
    }

    private static LocalServer.Response facebookSignUp(LocalServer.Request r) throws Exception {
        String token = r.param("authToken");
        if (empty(token)) return fail(MISSING_PARAMETER, "authToken is required.");
        if (findBy(a -> token.equals(a.facebookToken)) != null) {
            return fail(FACEBOOK_ID_ALREADY_IN_USE, "This Facebook user already has an account.");
        }
        String birthday = empty(r.param("birthday")) ? null : normalizeBirthday(r.param("birthday"));
        if (birthday == null || empty(r.param("sex"))) {
            return fail(ADDITIONAL_INFO_REQUIRED, "Please enter your birthday and gender.");
        }
        if (LocalDate.parse(birthday).plusYears(13).isAfter(LocalDate.now())) {
            return fail(AGE_LESS_THAN_13, "You must be 13 or older to sign up.");
        }
        Account trial = sessionAccount(r.param("sessionKey"));
        Account account = trial != null && "3".equals(trial.userType) ? trial : new Account();
        account.facebookToken = token;
        account.birthday = birthday;
        account.sex = r.param("sex");
        account.deviceId = r.param("deviceId");
        account.userType = "1";
        if (!accounts.contains(account)) accounts.add(account);
        return ok(signInResult(account));
    }

    private static LocalServer.Response guestSignIn(LocalServer.Request r) throws Exception {
        String deviceId = r.param("deviceId");
        if (empty(deviceId)) return fail(MISSING_PARAMETER, "deviceId is required.");
        Account email = findBy(a -> deviceId.equals(a.deviceId) && a.email != null);
        if (email != null) {
            JsonObject result = new JsonObject();
            result.addProperty("email", email.email);
            return answer(ALREADY_REGISTERED_VIA_EMAIL, "This device already has an account: " + email.email, result);
        }
        if (findBy(a -> deviceId.equals(a.deviceId) && a.facebookToken != null) != null) {
            return fail(ALREADY_REGISTERED_VIA_FACEBOOK, "This device already has a Facebook account.");
        }
        Account account = findBy(a -> deviceId.equals(a.deviceId) && "3".equals(a.userType));
        if (account == null) {
            account = new Account();
            account.deviceId = deviceId;
            account.userType = "3";
            // A guest told no gender or birthday: "u" and the day it came (age 0, which the app reads as unknown).
            account.sex = "u";
            account.birthday = LocalDate.now().toString();
            accounts.add(account);
        }
        return ok(signInResult(account));
    }

    private static LocalServer.Response renewSessionKey(LocalServer.Request r) throws Exception {
        Session session = sessions.get(r.param("sessionKey"));
        if (session == null) return fail(INVALID_SESSION_KEY, "Invalid session. Please sign in again.");
        if (session.revoked) return fail(REVOKED_SESSION_KEY, "This session was closed. Please sign in again.");
        // The same key is kept and its time extended: callers keep the key they had (one stores only the HMAC).
        String key = r.param("sessionKey");
        session.expiresAt = System.currentTimeMillis() + sessionLifetimeMillis;
        JsonObject result = new JsonObject();
        result.addProperty("userId", session.account.userId);
        result.addProperty("sessionKey", key);
        result.addProperty("hmacSHA256", hmac(session.account.userId + ":" + key));
        return ok(result);
    }

    // --- email confirmation

    private static LocalServer.Response checkRealization(LocalServer.Request r) {
        String email = r.param("email");
        if (empty(email)) return fail(MISSING_PARAMETER, "Email is required.");
        Account owner = findByEmail(email);
        Account self = sessionAccount(r.param("sessionKey"));
        if (owner != null && owner != self) {
            return fail(ALREADY_REGISTERED_VIA_EMAIL, "This email is already registered. Please sign in with it.");
        }
        if (confirmedEmails.contains(email)) return ok(new JsonObject());
        if (!confirmTokens.containsValue(email)) sendConfirmation(email);
        return fail(EMAIL_CONFIRMATION_REQUIRED, "We sent a confirmation link to " + email + ".");
    }

    private static LocalServer.Response confirmEmail(LocalServer.Request r) {
        String email = confirmTokens.remove(r.param("token"));
        if (email == null) return fail(INVALID_PARAMETER, "This confirmation link is not valid.");
        confirmedEmails.add(email);
        Account account = findByEmail(email);
        if (account != null && "2".equals(account.userType)) account.userType = "1";
        return ok(new JsonObject());
    }

    private static LocalServer.Response resendConfirm(Account account) {
        if (account.email == null || "1".equals(account.userType)) {
            return answer(INVALID_PARAMETER, "There is no email address waiting for confirmation.", null);
        }
        sendConfirmation(account.email);
        return answer(SUCCESS, "We sent the confirmation mail again to " + account.email + ".", new JsonObject());
    }

    private static void sendConfirmation(String email) {
        String token = token(16);
        confirmTokens.values().remove(email);
        confirmTokens.put(token, email);
        outbox.computeIfAbsent(email, k -> new ArrayList<>()).add(
                "Confirm your email: https://api.lockscreen.example/confirmEmail?token=" + token);
    }

    // --- profile

    private static JsonObject informalMe(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("mode", a.mode);
        o.addProperty("name", a.name);
        o.addProperty("firstName", a.name);
        o.addProperty("lastName", "");
        o.addProperty("sex", a.sex);
        o.addProperty("birthday", a.birthday);
        return o;
    }

    private static JsonObject me(Account a) {
        JsonObject o = informalMe(a);
        o.addProperty("email", a.email);
        o.addProperty("userType", a.userType);
        o.addProperty("currentBalance", a.balance);
        o.addProperty("availableBalance", a.balance);
        List<Map<String, Object>> newestFirst = new ArrayList<>(a.transactions);
        java.util.Collections.reverse(newestFirst);
        o.add("transactions", gson.toJsonTree(newestFirst));
        o.add("earnings", new JsonArray());
        JsonObject country = new JsonObject();
        country.addProperty("code", "US");
        o.add("country", country);
        return o;
    }

    private static LocalServer.Response modifyProfile(LocalServer.Request r, Account a) {
        String mode = r.param("mode");
        if (mode != null) {
            if (!mode.equals("hero") && !mode.equals("normal")) return fail(INVALID_PARAMETER, "Unknown mode.");
            a.mode = mode;
        }
        if (r.param("sex") != null) a.sex = r.param("sex");
        if (r.param("birthday") != null) {
            String birthday = normalizeBirthday(r.param("birthday"));
            if (birthday == null) return fail(INVALID_PARAMETER, "The birthday is not a date.");
            a.birthday = birthday;
        }
        return ok(informalMe(a));
    }

    private static LocalServer.Response unregister(Account a) {
        accounts.remove(a);
        sessions.values().removeIf(s -> s.account == a);
        return ok(new JsonObject());
    }

    private static LocalServer.Response urgentNotice() {
        JsonObject result = new JsonObject();
        result.add("urgentNotices", gson.toJsonTree(urgentNotices));
        return ok(result);
    }

    private static JsonObject configs() {
        JsonObject o = new JsonObject();
        o.addProperty("pingIntervalHours", 24);
        return o;
    }

    // --- privacy consent, devices, tracking

    private static LocalServer.Response privacy(LocalServer.Request r) throws Exception {
        Session session = sessions.get(r.param("sessionKey"));
        Account account = session == null ? null : session.account;
        if ("POST".equals(r.method)) {
            if (account == null) return sessionFailure(r.param("sessionKey"));
            if (r.param("isConsented") == null) return fail(MISSING_PARAMETER, "isConsented is required.");
            account.consented = Boolean.valueOf(r.param("isConsented"));
            return ok(new JsonObject());
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("title", "Privacy policy");
        policy.addProperty("content", "We keep your email, birthday, gender and the points you earn to run the service.");
        policy.addProperty("consent", "I agree to the collection and use of my personal information.");
        JsonObject translations = new JsonObject();
        translations.add("en", policy);
        JsonObject result = new JsonObject();
        result.addProperty("isRequired", account == null || account.consented == null);
        result.add("translations", translations);
        return ok(result);
    }

    private static LocalServer.Response registerDevice(LocalServer.Request r) {
        if (empty(r.param("gcmId"))) return fail(MISSING_PARAMETER, "gcmId is required.");
        devices.put(r.param("deviceId"), r.param("gcmId"));
        return ok(new JsonObject());
    }

    /** The push tokens the server keeps for devices. */
    public static synchronized List<String> deviceTokens() {
        return new ArrayList<>(devices.values());
    }

    private static LocalServer.Response track(LocalServer.Request r) {
        if (empty(r.param("name"))) return fail(MISSING_PARAMETER, "name is required.");
        trackedEvents.add(r.param("name") + " " + r.param("data"));
        return ok(new JsonObject());
    }

    // --- sessions

    interface AccountAction {
        LocalServer.Response run(Account account) throws Exception;
    }

    private static LocalServer.Response withSession(LocalServer.Request r, AccountAction action) throws Exception {
        Session session = sessions.get(r.param("sessionKey"));
        if (session == null || session.revoked || session.expiresAt < System.currentTimeMillis()) {
            return sessionFailure(r.param("sessionKey"));
        }
        return action.run(session.account);
    }

    private static LocalServer.Response sessionFailure(String key) {
        Session session = sessions.get(key);
        if (session == null) return fail(INVALID_SESSION_KEY, "Invalid session. Please sign in again.");
        if (session.revoked) return fail(REVOKED_SESSION_KEY, "This session was closed. Please sign in again.");
        return fail(EXPIRED_SESSION_KEY, "The session has expired.");
    }

    private static Account sessionAccount(String key) {
        Session session = key == null ? null : sessions.get(key);
        return session == null || session.revoked || session.expiresAt < System.currentTimeMillis() ? null : session.account;
    }

    /** A new sign-in closes the account's earlier sessions: they answer REVOKED_SESSION_KEY. */
    private static JsonObject signInResult(Account a) throws Exception {
        for (Session s : sessions.values()) {
            if (s.account == a) s.revoked = true;
        }
        String key = newSession(a);
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("sessionKey", key);
        o.addProperty("name", a.name);
        o.addProperty("sex", a.sex);
        o.addProperty("birthday", a.birthday);
        o.addProperty("hmacSHA256", hmac(a.userId + ":" + key));
        return o;
    }

    private static String newSession(Account a) {
        String key = token(20);
        sessions.put(key, new Session(a));
        return key;
    }

    // --- helpers

    interface AccountTest {
        boolean test(Account a);
    }

    private static Account findBy(AccountTest test) {
        for (Account a : accounts) if (test.test(a)) return a;
        return null;
    }

    private static Account findByEmail(String email) {
        return findBy(a -> email.equalsIgnoreCase(a.email));
    }

    /** Accepts yyyy/M/d (the sign-up form) and yyyy-MM-dd; null when neither. */
    static String normalizeBirthday(String text) {
        try {
            String[] parts = text.trim().split("[/-]");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]))
                    .format(DateTimeFormatter.ISO_LOCAL_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String sha256(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(hmacSecret, "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static LocalServer.Response ok(Object result) {
        return answer(SUCCESS, null, result);
    }

    private static LocalServer.Response fail(int code, String message) {
        return answer(code, message, null);
    }

    private static LocalServer.Response answer(int code, String message, Object result) {
        return LocalServer.Response.json(answerText(code, message, result));
    }

    private static String answerText(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("message", message);
        o.add("result", result == null ? null : gson.toJsonTree(result));
        return gson.toJson(o);
    }
}
