/*
 * In-memory state of the backend stand-in (see BackendServer): accounts with their driver profile,
 * order preferences, wallet, bank card and system messages; the shippers' orders; login tokens, SMS
 * codes and uploaded files. Loaded from seed.json on the class path; every change stays in memory.
 */
package com.bravalix.transport.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static final java.lang.reflect.Type MAP = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
    private static final java.lang.reflect.Type LIST = new TypeToken<List<Object>>() {}.getType();

    /** One login account; driver, wallet and card stay null until the driver authenticates / binds. */
    static final class User {
        String userId, mobile, imAccount, imToken;
        Map<String, Object> driver, wallet, card;
        final Map<String, Object> listen = new LinkedHashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>(), messages = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();          // by mobile
    final Map<String, String> tokens = new HashMap<>();             // access token -> mobile
    final Map<String, String> smsCodes = new HashMap<>(), lastSms = new ConcurrentHashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();    // upload key -> bytes
    final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    final Map<String, Object> app;
    final List<Object> carriageLengths, cardBins;
    final double commissionRate, defaultLat, defaultLng;
    private int seq = 50000;

    Store() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found on the class path", e);
        }
        app = GSON.fromJson(seed.get("app"), MAP);
        carriageLengths = GSON.fromJson(seed.get("carriageLengths"), LIST);
        cardBins = GSON.fromJson(seed.get("cardBins"), LIST);
        commissionRate = seed.get("commissionRate").getAsDouble();
        defaultLat = seed.getAsJsonArray("defaultPosition").get(0).getAsDouble();
        defaultLng = seed.getAsJsonArray("defaultPosition").get(1).getAsDouble();

        Map<String, Object> acc = GSON.fromJson(seed.get("account"), MAP);
        User u = user((String) acc.get("mobile"), (String) acc.get("userId"));
        u.driver = map(acc.get("driver"));
        u.driver.put("userId", u.userId);
        u.wallet = map(acc.get("wallet"));
        u.card = map(acc.get("card"));
        for (Object o : (List<?>) acc.get("records")) {
            Map<String, Object> r = map(o);
            r.put("createTime", TIME.format(LocalDateTime.now().minusDays(((Number) r.remove("daysAgo")).longValue())));
            u.records.add(r);
        }
        double bal = 0;   // running balance over the balance entries (types 2 and 3), oldest first
        for (Map<String, Object> r : u.records) {
            if (!"1".equals(r.get("operateType"))) bal += (Double) r.get("operateAmount");
            record(r, (Double) r.get("operateAmount"), "1".equals(r.get("operateType")) ? (Double) u.wallet.get("unsettledAmount") : bal);
        }
        for (Object o : GSON.<List<Object>>fromJson(seed.get("messages"), LIST)) {
            Map<String, Object> m = map(o);
            message(u, (String) m.get("messageType"), (String) m.get("title"), (String) m.get("content"), (String) m.get("targetId"))
                    .put("createTime", ago(((Number) m.get("minutesAgo")).longValue()));
        }
        u.messages.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));

        for (Object o : GSON.<List<Object>>fromJson(seed.get("orders"), LIST)) {
            Map<String, Object> ord = map(o);
            Object days = ord.remove("loadingInDays"), clock = ord.remove("loadingClock");
            String date = LocalDate.now().plusDays(days == null ? 0 : ((Number) days).longValue()).toString();
            ord.put("loadingDate", date);
            ord.put("loadingTime", days == null ? "0" : date + " " + clock);   // "0" = immediate order
            ord.put("createTime", ago(((Number) ord.remove("createdMinutesAgo")).longValue()));
            ord.put("loadingUnloadingDistance", Math.round(km(num(ord.get("loadingLat")), num(ord.get("loadingLng")),
                    num(ord.get("unloadingLat")), num(ord.get("unloadingLng")))));
            ord.put("freight", total(ord));
            ord.put("offlinePayAmount", 0.0);
            ord.put("orderStatus", "1");   // waiting in the hall
            for (String k : new String[]{"driversId", "trackStatus", "acceptTime", "billTime", "cancelTime", "cancelReason"}) ord.put(k, null);
            ord.put("viewers", ConcurrentHashMap.newKeySet());
            ord.put("bids", new HashMap<String, Double>());
            orders.add(ord);
        }
    }

    /** The account of a mobile number; a number that has none gets a new one (SMS login registers). */
    User user(String mobile, String userId) {
        User u = users.get(mobile);
        if (u != null) return u;
        u = new User();
        u.mobile = mobile;
        u.userId = userId != null ? userId : next();
        u.imAccount = "zxd_driver_" + u.userId;
        u.imToken = UUID.randomUUID().toString().replace("-", "");
        u.listen.put("isOpen", "0");
        for (String k : new String[]{"loadingPlaceDistance", "loadingUnloadingDistance", "maxFollowers", "timePreference"}) u.listen.put(k, null);
        u.listen.put("latitude", defaultLat);
        u.listen.put("longitude", defaultLng);
        users.put(mobile, u);
        return u;
    }

    /** The account behind an "Authorization: Bearer <token>" header, or null. */
    User byAuthorization(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String mobile = tokens.get(header.substring(7).trim());
        return mobile == null ? null : users.get(mobile);
    }

    Map<String, Object> order(String orderNum) {
        for (Map<String, Object> o : orders) if (o.get("orderNum").equals(orderNum)) return o;
        return null;
    }

    Map<String, Object> message(User u, String type, String title, String content, String orderNum) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("messageId", next());
        m.put("messageType", type);
        m.put("serverType", "2");
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", ago(0));
        m.put("readStatus", false);
        m.put("targetType", orderNum == null ? null : "1");
        m.put("targetId", orderNum);
        u.messages.add(0, m);
        return m;
    }

    /** Fills a wallet entry's shown amounts: signed change and the balance after it. */
    static Map<String, Object> record(Map<String, Object> r, double amount, double balance) {
        r.put("operateAmount", (amount >= 0 ? "+" : "") + money(amount));
        r.put("balance", money(balance));
        if ("3".equals(r.get("operateType"))) r.put("cashingAmount", money(-amount));
        if (!r.containsKey("createTime")) r.put("createTime", ago(0));
        return r;
    }

    /** Order total as the app shows it: fixed price (priceType "1") or the shipper's price, plus the raise. */
    static double total(Map<String, Object> o) {
        return round2(("1".equals(o.get("priceType")) ? num(o.get("sysPrice")) : num(o.get("userPrice"))) + num(o.get("raisePrice")));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0088 * 2 * Math.asin(Math.sqrt(a));
    }

    synchronized String next() { return Integer.toString(++seq); }
    static String ago(long minutes) { return TIME.format(LocalDateTime.now().minusMinutes(minutes)); }
    static double num(Object v) { return v == null ? 0 : v instanceof Number n ? n.doubleValue() : Double.parseDouble(v.toString()); }
    static double round2(double v) { return Math.round(v * 100) / 100.0; }
    static String money(double v) { return String.format("%.2f", v); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    static Set<String> viewers(Map<String, Object> o) {
        @SuppressWarnings("unchecked") Set<String> s = (Set<String>) o.get("viewers");
        return s;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Double> bids(Map<String, Object> o) { return (Map<String, Double>) o.get("bids"); }
}
