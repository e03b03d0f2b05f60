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
    }

    static final class Session {
        final Account account;
        final long expiresAt;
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
        purchases.add(purchase);
        result.put("notice", "Your order of " + product.get("name") + " is being processed.");
        return ok(result);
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
            return fail(CAPTCHA_REQUIRED, "Too many attempts. Please confirm you are not a robot.");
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
            accounts.add(account);
        }
        return ok(signInResult(account));
    }

    private static LocalServer.Response renewSessionKey(LocalServer.Request r) throws Exception {
        Session session = sessions.get(r.param("sessionKey"));
        if (session == null) return fail(INVALID_SESSION_KEY, "Invalid session. Please sign in again.");
        if (session.revoked) return fail(REVOKED_SESSION_KEY, "This session was closed. Please sign in again.");
        sessions.remove(r.param("sessionKey"));
        String key = newSession(session.account);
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
        o.add("transactions", new JsonArray());
        o.add("earnings", new JsonArray());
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
