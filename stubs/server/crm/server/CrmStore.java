// The replacement of the CRM server for runs and tests: its in-memory store and every route the
// app's Retrofit services name, working on the JSON shapes the app's model classes read.
package crm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the data file's JSON as one mutable document, in which strings such as "@-3d" are turned
 * into dates relative to today on loading, and serves it through method-and-regex routes
 * registered in the constructor. dispatch is synchronized, so requests run one at a time against
 * the shared document and session maps. Except for login and the environment lookup, it needs a
 * session token and drops a session idle longer than the user's portalTimeout seconds; a session
 * with an expired password may only change the password or log out. The first route whose pattern
 * and method both match handles the request; if only the pattern matched, the reply is 405, and if
 * nothing matched, 404. A handler returns a JsonObject, which gets a success status block when it
 * has none, or a Reply with raw bytes, and it reports errors by throwing Fail with an HTTP code
 * and a status code; new records of every kind take their ids from the single nextId counter.
 */
final class CrmStore {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final Pattern RELATIVE_DATE = Pattern.compile("@([+-]?\\d+)d(?:(\\d\\d):(\\d\\d))?");

    String baseUrl;
    final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, String> pdaTokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private int nextId;
    final CrmReports reports;

    static final class Fail extends RuntimeException {
        final int http;
        final int code;

        Fail(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    static final class Reply {
        int http = 200;
        JsonObject json;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        String disposition;

        static Reply json(int http, JsonObject json) {
            Reply r = new Reply();
            r.http = http;
            r.json = json;
            return r;
        }
    }

    static final class Session {
        final JsonObject user;
        boolean expired;
        long lastSeen = System.currentTimeMillis();

        Session(JsonObject user, boolean expired) {
            this.user = user;
            this.expired = expired;
        }
    }

    static final class Req {
        Matcher m;
        Map<String, String> q;
        JsonObject body;
        Session s;

        int id(int group) {
            return Integer.parseInt(m.group(group));
        }

        String q(String name) {
            String v = q.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        JsonObject body(String field) {
            if (body == null || !body.has(field) || !body.get(field).isJsonObject()) {
                throw new Fail(400, 3, "The request body has no " + field);
            }
            return body.getAsJsonObject(field);
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    CrmStore(JsonObject data) {
        this.data = (JsonObject) resolveDates(data);
        this.nextId = data.get("nextId").getAsInt();
        this.reports = new CrmReports(this);
        String crm = "service/crm/";
        on("POST", crm + "login", this::login);
        on("POST", crm + "logout", this::logout);
        on("POST", "service/password/change", this::changePassword);
        on("GET", "ws/getenvironment/([^/]+)", this::environment);
        // picklists
        on("GET", crm + "picklists", r -> copy(obj("picklists")));
        on("GET", crm + "picklists/mpi", r -> copy(obj("mpiPicklists")));
        on("GET", crm + "picklists/counties", this::counties);
        on("GET", crm + "picklists/facilities", this::npiFacilities);
        on("GET", crm + "picklists/users", this::users);
        on("GET", crm + "picklists/extfacilitytypes", r -> picklist("extfacilityTypes", "facilityTypes"));
        on("GET", crm + "picklists/salescycles", r -> picklist("salesCycles", "salesCycles"));
        on("GET", crm + "picklists/activitySubTypes/(\\d+)", this::activitySubTypes);
        on("GET", crm + "activitytypes", r -> picklist("activityTypes", "activityTypes"));
        on("GET", crm + "activitystatuses", r -> picklist("activityStatus", "activityStatus"));
        on("GET", crm + "activitypriorities", r -> picklist("activityPriorities", "priorities"));
        on("GET", crm + "activityresults", r -> picklist("activityResults", "results"));
        on("GET", crm + "leadratings", r -> picklist("ratings", "ratings"));
        on("GET", crm + "leadsubjects", r -> picklist("subjects", "subjects"));
        on("GET", crm + "leadstatusreasons", r -> picklist("statusReasons", "statusReasons"));
        on("GET", crm + "leadstatuses", r -> picklist("statuses", "statuses"));
        on("GET", crm + "leadstates", r -> picklist("states", "states"));
        on("GET", crm + "payertypes", r -> picklist("payerTypes", "payerTypes"));
        on("GET", crm + "sourcecategories", r -> picklist("sourceCategories", "sourceCategories"));
        on("GET", crm + "sourcetypes", r -> picklist("sourceTypes", "sourceTypes"));
        // accounts, external facilities
        on("POST", crm + "accounts", this::createAccount);
        on("PUT", crm + "accounts/(\\d+)", this::updateAccount);
        on("GET", crm + "accounts/(\\d+)", this::account);
        on("GET", crm + "accounts", this::accounts);
        on("GET", crm + "externalfacilities", this::extFacilities);
        // contacts
        on("GET", crm + "contacts", r -> list("contactList", arr("contacts")));
        on("GET", crm + "contacts/(\\d+)", r -> one("contactVo", entity(r.id(1), "C")));
        on("PUT", crm + "contacts", this::linkAdminContact);
        on("POST", crm + "contacts", this::createContact);
        on("PUT", crm + "contacts/(\\d+)", this::updateContact);
        on("GET", crm + "relatedadmincontacts/(\\d+)", this::relatedAdminContacts);
        on("GET", crm + "entities/v2/(contacts|professionalcontacts|residentcontacts)", this::searchContacts);
        // entities and relationships
        on("GET", crm + "entities", this::searchEntities);
        on("GET", crm + "entities/(\\d+)/relationships/v2", this::relationships);
        on("POST", crm + "entities/(\\d+)/relationships", this::createRelationship);
        on("PUT", crm + "entities/(\\d+)/relationships/(-?\\d+)", this::updateRelationship);
        on("DELETE", crm + "entities/(\\d+)/relationships/(-?\\d+)", this::deleteRelationship);
        // activities
        on("POST", crm + "activities", this::createActivity);
        on("PUT", crm + "activities/(\\d+)", this::updateActivity);
        on("GET", crm + "activities/v2", this::activities);
        on("GET", crm + "activities/followupdefault", this::followUpDefault);
        on("GET", crm + "activities/(\\d+)", r -> activityReply(need(find("activities", "activityId", r.id(1)), "Activity")));
        // leads
        on("GET", crm + "leads/search", this::searchLeads);
        on("GET", crm + "leads/v2", this::leadsByFilter);
        on("GET", crm + "leads/v2/(\\d+)", r -> one("lead", leadView(lead(r.id(1)))));
        on("POST", crm + "leads/v2", this::createLead);
        on("PUT", crm + "leads/v2/(\\d+)", this::updateLead);
        on("GET", crm + "leads/(\\d+)/history", this::leadHistory);
        on("GET", crm + "leads/(\\d+)/documents", this::documents);
        on("GET", crm + "leads/(\\d+)/documents/(\\d+)", this::document);
        on("PUT", crm + "leads/(\\d+)/status", this::closeOrReopen);
        on("POST", crm + "leads/(\\d+)/activities/predefined/trigger", this::triggerPda);
        on("POST", crm + "leads/(\\d+)/activities/predefined/confirm", this::confirmPda);
        on("GET", crm + "leads/(\\d+)/insurance", this::coverages);
        on("GET", crm + "leads/(\\d+)/insurance/(\\d+)", r -> one("leadCoverage", coverageView(coverage(r.id(1), r.id(2)))));
        on("POST", crm + "leads/(\\d+)/insurance", this::createCoverage);
        on("PUT", crm + "leads/(\\d+)/insurance/(\\d+)", this::updateCoverage);
        on("POST", crm + "leads/(\\d+)/insurance/(\\d+)/eligibility", this::eligibility);
        // residents
        on("GET", crm + "leads/mpi", this::searchResidents);
        on("GET", crm + "mpi/(\\d+)", r -> one("resident", need(find("residents", "mpiId", r.id(1)), "Resident")));
        on("POST", crm + "mpi", this::createResident);
        on("PUT", crm + "mpi/(\\d+)", this::updateResident);
        // possible placements and occupancy
        on("GET", crm + "leads/(\\d+)/possibleplacements", r -> list("possiblePlacements", placementsOf(lead(r.id(1)))));
        on("POST", crm + "leads/(\\d+)/possibleplacements", this::createPlacements);
        on("GET", crm + "possibleplacements/filters", this::filters);
        on("GET", crm + "possibleplacements/facilities", this::searchFacilities);
        on("GET", crm + "possibleplacements/units/(\\d+)", this::unit);
        on("PUT", crm + "possibleplacements/(\\d+)", this::updatePlacement);
        on("PUT", crm + "possibleplacements", this::updatePlacementStatuses);
        // user-defined fields (UdfApi) and account scope (ScopeApi: ?mode=create|edit&entityType=account; the same choices for both modes)
        on("GET", crm + "userdefinedfields", this::udfFields);
        on("GET", crm + "userdefinedfields/(\\d+)", r -> one("userDefinedField", need(find("udfFields", "fieldTypeId", r.id(1)), "Field")));
        on("GET", crm + "scope", this::scope);
        // reports
        on("GET", crm + "report/v2/dashboard/system/tiles/(\\d+)", reports::tile);
        on("GET", crm + "report/v2/(leadsbysource|lostleads|conversionrate|referralsbyaccount|openleads|activity)/detail",
                reports::detail);
        on("GET", crm + "report/v2/dashboard/detail", reports::detailByFilter);
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    synchronized Reply dispatch(String method, String path, Map<String, String> query, JsonObject body, String token) {
        boolean open = path.equals("service/crm/login") || path.startsWith("ws/getenvironment/");
        Session s = null;
        if (!open) {
            s = token == null ? null : sessions.get(token);
            long now = System.currentTimeMillis();
            if (s != null && now - s.lastSeen > s.user.get("portalTimeout").getAsLong() * 1000L) {
                sessions.remove(token);
                s = null;
            }
            if (s == null) {
                throw new Fail(401, 2, "SESSION_INVALID");
            }
            if (s.expired && !path.equals("service/password/change") && !path.equals("service/crm/logout")) {
                throw new Fail(403, 5, "PASSWORD_EXPIRED");
            }
            s.lastSeen = now;
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Req r = new Req();
            r.m = m;
            r.q = query;
            r.body = body;
            r.s = s;
            Object out = route.handler.handle(r);
            if (out instanceof Reply) {
                return (Reply) out;
            }
            JsonObject json = (JsonObject) out;
            if (!json.has("status")) {
                status(json, 0, null);
            }
            return Reply.json(200, json);
        }
        throw pathKnown ? new Fail(405, 405, "Method not allowed") : new Fail(404, 404, "No such path: " + path);
    }

    static JsonObject status(JsonObject o, int code, String message) {
        JsonObject st = new JsonObject();
        st.addProperty("code", code);
        st.addProperty("message", code == 0 ? "success" : message);
        st.addProperty("messageDetails", message);
        o.add("status", st);
        return o;
    }

    // ---------------------------------------------------------------- login

    private Object login(Req r) {
        String username = r.body == null ? null : str(r.body, "username");
        String password = r.body == null ? null : str(r.body, "password");
        JsonObject user = null;
        for (JsonObject u : objs(arr("users"))) {
            if (username != null && username.trim().equalsIgnoreCase(str(u, "username"))) {
                user = u;
            }
        }
        JsonObject out = new JsonObject();
        if (user == null || password == null || !password.equals(str(user, "password"))) {
            out.addProperty("responseCode", "error");
            out.addProperty("errorCode", "LOGIN_FAILED");
            out.addProperty("errorMessage", "Invalid username or password.");
            return status(out, 5, "Invalid username or password.");
        }
        boolean expired = user.get("passwordExpired").getAsBoolean();
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, expired));
        out.addProperty("responseCode", expired ? "PASSWORD_EXPIRED" : "success");
        if (expired) {
            out.addProperty("errorCode", "PASSWORD_EXPIRED");
            out.addProperty("errorMessage", "Your password has expired. Please choose a new one.");
        }
        out.addProperty("sessionToken", token);
        out.addProperty("appVersion", "2.0.3");
        for (String f : new String[] {"userId", "longUserName", "portalTimeout", "pocTimeout", "permissions",
                "preferences", "defaultFacilityId", "crmAutoPossiblePlacementEnabled", "crmMandatoryActivitiesEnabled"}) {
            out.add(f, copy(user.get(f)));
        }
        JsonObject facilityMap = new JsonObject();
        for (JsonObject f : objs(obj("picklists").getAsJsonArray("userFacilities"))) {
            facilityMap.add(f.get("facId").getAsString(), copy(f));
            if (f.get("facId").getAsInt() == user.get("defaultFacilityId").getAsInt()) {
                out.add("defaultFacilityName", f.get("name"));
            }
        }
        out.add("facilityMap", facilityMap);
        out.addProperty("multiFacility", facilityMap.size() > 1);
        out.addProperty("passwordChangeSupported", true);
        out.addProperty("userAnalyticsEnabled", false);
        return status(out, expired ? 5 : 0, expired ? "PASSWORD_EXPIRED" : null);
    }

    /** The app reads this answer as a bare PccStatus, so code, message and messageDetails sit at the top too. */
    private static JsonObject bareStatus(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", code == 0 ? "success" : message);
        out.addProperty("messageDetails", message);
        return status(out, code, message);
    }

    private Object logout(Req r) {
        sessions.values().remove(r.s);
        return bareStatus(0, null);
    }

    private Object changePassword(Req r) {
        String oldPassword = r.body == null ? null : str(r.body, "oldPassword");
        String newPassword = r.body == null ? null : str(r.body, "newPassword");
        if (oldPassword == null || !oldPassword.equals(str(r.s.user, "password"))) {
            return bareStatus(5, "The current password is incorrect.");
        }
        if (newPassword == null || newPassword.isEmpty() || newPassword.equals(oldPassword)) {
            return bareStatus(6, "The new password must differ from the current one.");
        }
        r.s.user.addProperty("password", newPassword);
        r.s.user.addProperty("passwordExpired", false);
        r.s.expired = false;
        return bareStatus(0, null);
    }

    private Object environment(Req r) {
        JsonObject out = new JsonObject();
        for (JsonElement org : arr("organizations")) {
            if (org.getAsString().equalsIgnoreCase(r.m.group(1))) {
                out.addProperty("server", baseUrl);
                return out;
            }
        }
        out.add("server", JsonNull.INSTANCE);
        return status(out, 1, "Unknown organization");
    }

    // ---------------------------------------------------------------- picklists

    private JsonObject picklist(String name, String field) {
        return list(field, obj("picklists").getAsJsonArray(name));
    }

    private Object counties(Req r) {
        JsonArray all = obj("counties").getAsJsonArray(r.q("state") == null ? "" : r.q("state"));
        return list("counties", all == null ? new JsonArray() : all);
    }

    private Object npiFacilities(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objs(arr("npiFacilities"))) {
            if (String.valueOf(f.get("insuranceCompanyId").getAsInt()).equals(r.q("insuranceCompanyId"))) {
                JsonObject fac = new JsonObject();
                fac.add("facId", f.get("facId"));
                fac.add("name", f.get("name"));
                out.add(fac);
            }
        }
        return list("facilities", out);
    }

    private Object users(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : objs(arr("users"))) {
            out.add(userRef(u));
        }
        return list("users", out);
    }

    private static JsonObject userRef(JsonObject u) {
        JsonObject ref = new JsonObject();
        ref.add("userId", u.get("userId"));
        ref.add("longUserName", u.get("longUserName"));
        return ref;
    }

    private Object activitySubTypes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objs(obj("picklists").getAsJsonArray("activitySubTypes"))) {
            if (t.get("activityTypeId").getAsInt() == r.id(1)) {
                out.add(copy(t));
            }
        }
        return list("activitySubTypes", out);
    }

    private Object udfFields(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objs(arr("udfFields"))) {
            JsonObject v = copy(f);
            v.remove("userDefinedPickListTypeVo");
            v.remove("userDefinedCustomTypeVo");
            out.add(v);
        }
        return list("userDefinedFields", out);
    }

    /** What an account's scope may be set to: the user's facilities, the regions and the states or provinces. */
    private Object scope(Req r) {
        JsonObject scope = new JsonObject();
        scope.add("facilities", copy(obj("picklists").getAsJsonArray("userFacilities")));
        scope.add("regions", copy(arr("regions")));
        scope.add("states", copy(obj("availabilityFilters").getAsJsonObject("locations").getAsJsonArray("stateProv")));
        return one("scope", scope);
    }

    // ---------------------------------------------------------------- accounts

    private Object createAccount(Req r) {
        JsonObject a = copy(r.body("account"));
        checkAccount(a);
        a.addProperty("entityId", nextId++);
        stamp(a, r, true);
        if (isNull(a, "owner")) a.add("owner", userRef(r.s.user));
        if (isNull(a, "inactiveFlag")) a.addProperty("inactiveFlag", false);
        arr("accounts").add(a);
        return idReply(a);
    }

    private Object updateAccount(Req r) {
        JsonObject old = entity(r.id(1), "A");
        JsonObject a = copy(r.body("account"));
        checkAccount(a);
        replace(old, a, "entityId", "createdDate", "createdBy");
        stamp(old, r, false);
        return idReply(old);
    }

    private void checkAccount(JsonObject a) {
        if (blank(str(a, "accountName"))) throw new Fail(200, 3, "The account name is required.");
        if (isNull(a, "facilityType")) throw new Fail(200, 3, "The facility type is required.");
        a.addProperty("entityType", "A");
        a.addProperty("displayName", str(a, "accountName"));
        JsonObject type = find(obj("picklists").getAsJsonArray("extfacilityTypes"), "typeId", a.get("facilityType").getAsInt());
        if (type != null) a.add("facilityTypeDescription", type.get("description"));
    }

    private Object account(Req r) {
        int id = r.id(1);
        Integer extFacId = r.q("externalFacilityId") == null ? null : Integer.valueOf(r.q("externalFacilityId"));
        if (id == 0 && extFacId != null && extFacId != 0) {
            return one("account", accountForExtFacility(extFacId, r));
        }
        return one("account", entity(id, "A"));
    }

    /** An external facility becomes a CRM account the first time the app asks for it. */
    private JsonObject accountForExtFacility(int extFacId, Req r) {
        JsonObject a = find("accounts", "extFacId", extFacId);
        if (a != null) return a;
        JsonObject ext = need(find("extFacilities", "extFacId", extFacId), "External facility");
        a = new JsonObject();
        a.addProperty("entityId", nextId++);
        a.addProperty("entityType", "A");
        a.add("accountName", ext.get("name"));
        a.add("displayName", ext.get("name"));
        a.addProperty("extFacId", extFacId);
        a.add("facilityType", ext.get("facilityType"));
        a.add("facilityTypeDescription", ext.get("facilityTypeDescription"));
        a.add("address", copy(ext.get("address")));
        a.add("phone", ext.get("phone"));
        a.add("directMessageEmail", ext.get("secureEmail"));
        a.addProperty("inactiveFlag", false);
        a.add("owner", userRef(r.s.user));
        stamp(a, r, true);
        arr("accounts").add(a);
        return a;
    }

    private Object accounts(Req r) {
        String name = lower(r.q("name"));
        boolean inactive = "true".equals(r.q("includeInactive"));
        List<JsonObject> rows = new ArrayList<>();
        Set<Integer> linked = new HashSet<>();
        for (JsonObject a : objs(arr("accounts"))) {
            if (!isNull(a, "extFacId")) linked.add(a.get("extFacId").getAsInt());
            if (!inactive && bool(a, "inactiveFlag")) continue;
            if (name != null && !lower(str(a, "accountName")).contains(name)) continue;
            rows.add(a);
        }
        for (JsonObject ext : objs(arr("extFacilities"))) {
            if (linked.contains(ext.get("extFacId").getAsInt())) continue;
            if (name != null && !lower(str(ext, "name")).contains(name)) continue;
            JsonObject a = new JsonObject();
            a.addProperty("entityId", 0);
            a.addProperty("entityType", "A");
            a.add("extFacId", ext.get("extFacId"));
            a.add("accountName", ext.get("name"));
            a.add("displayName", ext.get("name"));
            a.add("facilityTypeDescription", ext.get("facilityTypeDescription"));
            a.add("address", copy(ext.get("address")));
            rows.add(a);
        }
        rows.sort(Comparator.comparing(a -> lower(str(a, "accountName"))));
        int start = intParam(r, "start", 0);
        int limit = intParam(r, "limit", 50);
        JsonObject out = list("accountList", page(rows, start, limit));
        out.add("pageInfo", pageInfo(start, limit));
        return out;
    }

    private Object extFacilities(Req r) {
        Set<String> types = csv(r.q("types"));
        String text = lower(r.q("searchStr"));
        String email = lower(r.q("secureEmail"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ext : objs(arr("extFacilities"))) {
            if (types != null && !types.contains(ext.get("facilityType").getAsString())) continue;
            if (text != null && !lower(str(ext, "name")).contains(text)
                    && !lower(str(ext, "address.county.description")).contains(text)) continue;
            if (email != null && !email.equals(lower(str(ext, "secureEmail")))) continue;
            rows.add(ext);
        }
        if (email != null) {
            for (JsonObject a : objs(arr("accounts"))) {
                if (email.equals(lower(str(a, "directMessageEmail"))) && isNull(a, "extFacId")) {
                    JsonObject ext = new JsonObject();
                    ext.addProperty("extFacId", 0);
                    ext.add("facId", a.get("entityId"));
                    ext.add("name", a.get("accountName"));
                    rows.add(ext);
                }
            }
        }
        rows.sort(Comparator.comparing(e -> lower(str(e, "name"))));
        int start = intParam(r, "start", 0);
        int limit = intParam(r, "limit", 50);
        JsonObject out = list("extFacilities", page(rows, start, limit));
        out.add("pageInfo", pageInfo(start, limit));
        return out;
    }

    // ---------------------------------------------------------------- contacts

    private Object createContact(Req r) {
        JsonObject c = copy(r.body("contact"));
        checkContact(c);
        int id = nextId++;
        c.addProperty("entityId", id);
        c.addProperty("contactId", id);
        stamp(c, r, true);
        if (isNull(c, "owner")) c.add("owner", userRef(r.s.user));
        arr("contacts").add(c);
        return idReply(c);
    }

    private Object updateContact(Req r) {
        JsonObject old = entity(r.id(1), "C");
        JsonObject c = copy(r.body("contact"));
        checkContact(c);
        replace(old, c, "entityId", "contactId", "createdDate", "createdBy");
        stamp(old, r, false);
        return idReply(old);
    }

    private static void checkContact(JsonObject c) {
        if (blank(str(c, "firstName")) || blank(str(c, "lastName"))) {
            throw new Fail(200, 3, "The first and last name are required.");
        }
        c.addProperty("entityType", "C");
        c.addProperty("displayName", str(c, "lastName") + ", " + str(c, "firstName"));
    }

    /** Contacts of the clinical side (entityId 0) become CRM contacts when the app links them. */
    private Object linkAdminContact(Req r) {
        int contactId = Integer.parseInt(need(r.q("contactId"), "contactId"));
        JsonObject c = find("contacts", "contactId", contactId);
        if (c == null) {
            JsonObject admin = need(find("adminContacts", "contactId", contactId), "Contact");
            c = copy(admin);
            c.remove("mpiId");
            c.addProperty("entityId", nextId++);
            c.addProperty("entityType", "C");
            c.addProperty("displayName", str(c, "lastName") + ", " + str(c, "firstName"));
            c.add("owner", userRef(r.s.user));
            stamp(c, r, true);
            arr("contacts").add(c);
        }
        return one("contactVo", c);
    }

    private Object relatedAdminContacts(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject admin : objs(arr("adminContacts"))) {
            if (admin.get("mpiId").getAsInt() == r.id(1)) out.add(adminView(admin));
        }
        return list("relatedContactList", out);
    }

    private JsonObject adminView(JsonObject admin) {
        JsonObject linked = find("contacts", "contactId", admin.get("contactId").getAsInt());
        if (linked != null) return linked;
        JsonObject c = copy(admin);
        c.remove("mpiId");
        c.addProperty("entityId", 0);
        c.addProperty("entityType", "C");
        c.addProperty("displayName", str(c, "lastName") + ", " + str(c, "firstName"));
        return c;
    }

    private Object searchContacts(Req r) {
        String kind = r.m.group(1);
        String name = lower(r.q("name"));
        int limit = intParam(r, "limit", 50);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : objs(arr("contacts"))) {
            boolean professional = hasCategory(c, "professional");
            boolean resident = hasCategory(c, "resident");
            if (kind.equals("professionalcontacts") && !professional) continue;
            if (kind.equals("residentcontacts") && !resident) continue;
            if (nameMatches(c, name)) rows.add(c);
        }
        if (!kind.equals("professionalcontacts")) {
            for (JsonObject admin : objs(arr("adminContacts"))) {
                JsonObject c = adminView(admin);
                if (c.get("entityId").getAsInt() == 0 && nameMatches(c, name)) rows.add(c);
            }
        }
        rows.sort(Comparator.comparing(c -> lower(str(c, "displayName"))));
        JsonObject out = list("contacts", page(rows, 0, limit));
        out.add("pageInfo", pageInfo(0, limit));
        return out;
    }

    private static boolean nameMatches(JsonObject c, String name) {
        return name == null || lower(str(c, "firstName")).contains(name) || lower(str(c, "lastName")).contains(name)
                || lower(str(c, "displayName")).contains(name);
    }

    private static boolean hasCategory(JsonObject c, String category) {
        if (!(c.get("contactCategory") instanceof JsonArray)) return false;
        for (JsonObject cat : objs(c.getAsJsonArray("contactCategory"))) {
            if (category.equalsIgnoreCase(str(cat, "description"))) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- entities and relationships

    private Object searchEntities(Req r) {
        String name = lower(r.q("name"));
        String type = r.q("type");
        int start = intParam(r, "start", 0);
        int limit = intParam(r, "limit", 50);
        List<JsonObject> rows = new ArrayList<>();
        for (String kind : new String[] {"leads", "accounts", "contacts"}) {
            for (JsonObject e : objs(arr(kind))) {
                if (type != null && !type.equals(str(e, "entityType"))) continue;
                String display = displayName(e);
                if (name != null && !lower(display).contains(name) && !String.valueOf(e.get("entityId")).equals(name)) continue;
                JsonObject ref = new JsonObject();
                ref.add("entityId", e.get("entityId"));
                ref.add("entityType", e.get("entityType"));
                ref.addProperty("displayName", display);
                rows.add(ref);
            }
        }
        rows.sort(Comparator.comparing(e -> lower(str(e, "displayName"))));
        JsonObject out = list("leads", page(rows, start, limit));
        out.add("pageInfo", pageInfo(start, limit));
        return out;
    }

    private Object relationships(Req r) {
        int id = r.id(1);
        entity(id, null);
        JsonArray leads = new JsonArray();
        JsonArray contacts = new JsonArray();
        JsonArray accounts = new JsonArray();
        for (JsonObject rel : objs(arr("relationships"))) {
            if (rel.get("entityId").getAsInt() != id && rel.get("relatedId").getAsInt() != id) continue;
            JsonObject view = relationshipView(rel, id);
            String type = str(view, "entity.entityType");
            ("L".equals(type) ? leads : "A".equals(type) ? accounts : contacts).add(view);
        }
        JsonObject out = new JsonObject();
        out.add("relatedLeads", leads);
        out.add("relatedContacts", contacts);
        out.add("relatedAccounts", accounts);
        return out;
    }

    private JsonObject relationshipView(JsonObject rel, int from) {
        int other = rel.get("entityId").getAsInt() == from ? rel.get("relatedId").getAsInt() : rel.get("entityId").getAsInt();
        JsonObject view = new JsonObject();
        view.add("relationshipId", rel.get("relationshipId"));
        for (String f : new String[] {"relationshipType", "contactCategory", "contactTypes", "primary"}) {
            view.add(f, copy(rel.get(f)));
        }
        JsonObject e = entity(other, null);
        view.add("entity", "L".equals(str(e, "entityType")) ? leadView(e) : e);
        return view;
    }

    private Object createRelationship(Req r) {
        int id = r.id(1);
        entity(id, null);
        JsonObject body = r.body("entityRelationship");
        JsonObject target = body.getAsJsonObject("entity");
        if (target == null) throw new Fail(200, 3, "The related entity is missing.");
        int other = isNull(target, "entityId") ? 0 : target.get("entityId").getAsInt();
        if (other == 0 && !isNull(target, "extFacId")) {
            other = accountForExtFacility(target.get("extFacId").getAsInt(), r).get("entityId").getAsInt();
        }
        entity(other, null);
        if (other == id) throw new Fail(200, 3, "An entity cannot be related to itself.");
        Integer category = intOf(body, "contactCategory.id");
        for (JsonObject rel : objs(arr("relationships"))) {
            boolean samePair = rel.get("entityId").getAsInt() == id && rel.get("relatedId").getAsInt() == other
                    || rel.get("entityId").getAsInt() == other && rel.get("relatedId").getAsInt() == id;
            if (samePair && java.util.Objects.equals(category, intOf(rel, "contactCategory.id"))) {
                throw new Fail(200, 8, "This association already exists.");
            }
        }
        JsonObject rel = new JsonObject();
        rel.addProperty("relationshipId", nextId++);
        rel.addProperty("entityId", id);
        rel.addProperty("relatedId", other);
        setRelationship(rel, body, id);
        arr("relationships").add(rel);
        return one("entityRelationship", relationshipView(rel, id));
    }

    private Object updateRelationship(Req r) {
        JsonObject rel = need(find("relationships", "relationshipId", r.id(2)), "Relationship");
        setRelationship(rel, r.body("entityRelationship"), r.id(1));
        return one("entityRelationship", relationshipView(rel, r.id(1)));
    }

    private void setRelationship(JsonObject rel, JsonObject body, int from) {
        for (String f : new String[] {"relationshipType", "contactCategory", "contactTypes"}) {
            rel.add(f, copy(body.get(f)));
        }
        boolean primary = bool(body, "primary");
        rel.addProperty("primary", primary);
        if (primary) {
            // one primary per kind of related entity and contact category
            int other = rel.get("entityId").getAsInt() == from ? rel.get("relatedId").getAsInt() : rel.get("entityId").getAsInt();
            String kind = str(entity(other, null), "entityType");
            String category = str(rel, "contactCategory.id");
            for (JsonObject o : objs(arr("relationships"))) {
                if (o == rel || (o.get("entityId").getAsInt() != from && o.get("relatedId").getAsInt() != from)) continue;
                int oOther = o.get("entityId").getAsInt() == from ? o.get("relatedId").getAsInt() : o.get("entityId").getAsInt();
                if (kind.equals(str(entity(oOther, null), "entityType"))
                        && java.util.Objects.equals(category, str(o, "contactCategory.id"))) o.addProperty("primary", false);
            }
        }
    }

    private Object deleteRelationship(Req r) {
        JsonObject rel = need(find("relationships", "relationshipId", r.id(2)), "Relationship");
        JsonObject view = relationshipView(rel, r.id(1));
        arr("relationships").remove(rel);
        return one("entityRelationship", view);
    }

    // ---------------------------------------------------------------- activities

    private Object createActivity(Req r) {
        JsonObject a = copy(r.body("activity"));
        checkActivity(a, r);
        a.addProperty("activityId", nextId++);
        stamp(a, r, true);
        arr("activities").add(a);
        return activityReply(a);
    }

    private Object updateActivity(Req r) {
        JsonObject old = need(find("activities", "activityId", r.id(1)), "Activity");
        JsonObject a = copy(r.body("activity"));
        checkActivity(a, r);
        replace(old, a, "activityId", "createdDate", "createdBy");
        stamp(old, r, false);
        return activityReply(old);
    }

    private void checkActivity(JsonObject a, Req r) {
        if (isNull(a, "type")) throw new Fail(200, 3, "The activity type is required.");
        if (blank(str(a, "subject"))) throw new Fail(200, 3, "The subject is required.");
        if (isNull(a, "scheduledStart")) throw new Fail(200, 3, "The scheduled start is required.");
        if (isNull(a, "owner") || intOf(a, "owner.userId") == null || intOf(a, "owner.userId") <= 0) {
            a.add("owner", userRef(r.s.user));
        }
        if (isNull(a, "status")) a.add("status", copy(find(obj("picklists").getAsJsonArray("activityStatus"), "id", 1)));
        if (isNull(a, "regardingEntity") && a.get("entityParticipants") instanceof JsonArray) {
            for (JsonObject p : objs(a.getAsJsonArray("entityParticipants"))) {
                String type = str(p, "entity.entityType");
                if ("L".equals(type) || "A".equals(type)) {
                    a.add("regardingEntity", copy(p.get("entity")));
                    break;
                }
            }
        }
    }

    private static JsonObject activityReply(JsonObject a) {
        JsonObject out = one("activity", a);
        out.add("activityId", a.get("activityId"));
        return out;
    }

    private Object activities(Req r) {
        Integer entityId = r.q("entityId") == null ? null : Integer.valueOf(r.q("entityId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : objs(arr("activities"))) {
            if (entityId != null && !involves(a, entityId)) continue;
            if (r.q("userId") != null && !r.q("userId").equals(str(a, "owner.userId"))) continue;
            if (r.q("statusId") != null && !r.q("statusId").equals(str(a, "status.id"))) continue;
            if (r.q("typeId") != null && !r.q("typeId").equals(str(a, "type.id"))) continue;
            if (!inRange(str(a, "scheduledStart"), r.q("minSchedDate"), r.q("maxSchedDate"))) continue;
            rows.add(a);
        }
        rows.sort(Comparator.comparing(a -> String.valueOf(str(a, "scheduledStart"))));
        return list("activities", rows);
    }

    static boolean involves(JsonObject a, int entityId) {
        if (String.valueOf(entityId).equals(str(a, "regardingEntity.entityId"))) return true;
        if (a.get("entityParticipants") instanceof JsonArray) {
            for (JsonObject p : objs(a.getAsJsonArray("entityParticipants"))) {
                if (String.valueOf(entityId).equals(str(p, "entity.entityId"))) return true;
            }
        }
        return false;
    }

    /** A follow-up defaults to yes for an entity that is still being worked: an open lead or an active account. */
    private Object followUpDefault(Req r) {
        JsonObject e = entity(intParam(r, "entityId", 0), null);
        boolean yes = "L".equals(str(e, "entityType")) ? !isClosed(e) : !bool(e, "inactiveFlag");
        JsonObject out = new JsonObject();
        out.addProperty("isFollowupDefaultToYes", yes);
        return out;
    }

    // ---------------------------------------------------------------- leads

    private Object searchLeads(Req r) {
        Set<String> facilities = csv(r.q("facilities"));
        Set<String> states = csv(r.q("states"));
        if (states != null && states.contains("-2")) states = null;
        boolean withResident = "true".equals(r.q("leadsWithResident"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : objs(arr("leads"))) {
            if (states != null && !states.contains(str(l, "state.id"))) continue;
            if (withResident && isProxy(l)) continue;
            if (!inRange(str(l, "leadDate"), r.q("startDate"), r.q("endDate"))) continue;
            if (facilities != null) {
                Set<String> facs = new HashSet<>();
                for (JsonObject p : placementsOf(l)) facs.add(str(p, "facId"));
                if (facs.isEmpty()) facs.add("-1");
                facs.retainAll(facilities);
                if (facs.isEmpty()) continue;
            }
            rows.add(l);
        }
        String sort = r.q("sortColumn");
        Comparator<JsonObject> order = sort != null && sort.toLowerCase().contains("name")
                ? Comparator.comparing(l -> lower(displayName(l)))
                : Comparator.comparing((JsonObject l) -> String.valueOf(str(l, "leadDate"))).reversed();
        rows.sort(order);
        int size = Math.max(1, intParam(r, "pageSize", 25));
        int offset = intParam(r, "offset", 0);
        JsonArray leads = new JsonArray();
        for (JsonObject l : page(rows, offset, size)) leads.add(leadView(l));
        JsonObject out = new JsonObject();
        out.add("leads", leads);
        JsonObject paging = new JsonObject();
        paging.addProperty("pageSize", size);
        paging.addProperty("pageNumber", offset / size + 1);
        paging.addProperty("totalRecords", rows.size());
        out.add("pagingInfo", paging);
        return out;
    }

    private Object leadsByFilter(Req r) {
        String filter = r.q("filter");
        JsonArray out = new JsonArray();
        for (JsonObject l : objs(arr("leads"))) {
            if ("Open".equalsIgnoreCase(filter) && isClosed(l) || "Closed".equalsIgnoreCase(filter) && !isClosed(l)) continue;
            out.add(leadView(l));
        }
        return list("leads", out);
    }

    JsonObject lead(int id) {
        return entity(id, "L");
    }

    /** A stored lead with its primary contact and account filled from the relationships. */
    JsonObject leadView(JsonObject l) {
        JsonObject v = copy(l);
        int id = l.get("entityId").getAsInt();
        for (JsonObject rel : objs(arr("relationships"))) {
            if (!bool(rel, "primary") || (rel.get("entityId").getAsInt() != id && rel.get("relatedId").getAsInt() != id)) continue;
            int other = rel.get("entityId").getAsInt() == id ? rel.get("relatedId").getAsInt() : rel.get("entityId").getAsInt();
            JsonObject e = entity(other, null);
            // a lead's primary contact is its primary resident contact where it has one
            if ("C".equals(str(e, "entityType")) && (!v.has("primaryContact") || "2".equals(str(rel, "contactCategory.id")))) {
                v.add("primaryContact", copy(e));
            }
            if ("A".equals(str(e, "entityType"))) v.add("primaryAccount", copy(e));
        }
        v.addProperty("displayName", displayName(l));
        return v;
    }

    private Object createLead(Req r) {
        JsonObject l = copy(r.body("lead"));
        JsonObject contact = l.get("primaryContact") instanceof JsonObject ? l.getAsJsonObject("primaryContact") : null;
        JsonObject account = l.get("primaryAccount") instanceof JsonObject ? l.getAsJsonObject("primaryAccount") : null;
        if (isProxy(l) && (contact == null || intOf(contact, "entityId") == null || intOf(contact, "entityId") == 0)) {
            throw new Fail(200, 3, "A lead needs a resident or a contact.");
        }
        if (!isProxy(l)) {
            need(find("residents", "mpiId", l.get("mpiId").getAsInt()), "Resident");
        }
        int id = nextId++;
        l.addProperty("entityId", id);
        l.addProperty("entityType", "L");
        if (isNull(l, "leadDate")) l.addProperty("leadDate", LocalDate.now().toString());
        if (isNull(l, "status")) l.add("status", copy(find(obj("picklists").getAsJsonArray("statuses"), "id", 1)));
        l.add("state", stateOf(l.get("status").getAsJsonObject().get("id").getAsInt()));
        if (isNull(l, "owner") || intOf(l, "owner.userId") == null || intOf(l, "owner.userId") <= 0) l.add("owner", userRef(r.s.user));
        if (isNull(l, "accessLevel")) l.addProperty("accessLevel", "FULL");
        JsonElement mandatory = l.remove("mandatoryActivities");
        l.remove("primaryContact");
        l.remove("primaryAccount");
        stamp(l, r, true);
        l.addProperty("displayName", displayName(l));
        arr("leads").add(l);
        if (contact != null && intOf(contact, "entityId") != null && intOf(contact, "entityId") != 0) {
            relate(id, contact.get("entityId").getAsInt(), true, contact);
        }
        if (account != null && intOf(account, "entityId") != null && intOf(account, "entityId") != 0) {
            relate(id, account.get("entityId").getAsInt(), true, null);
        }
        l.addProperty("displayName", displayName(l));
        if (mandatory instanceof JsonArray) {
            for (JsonObject a : objs(mandatory.getAsJsonArray())) {
                JsonObject act = copy(a);
                JsonObject regarding = new JsonObject();
                regarding.addProperty("entityId", id);
                regarding.addProperty("entityType", "L");
                regarding.addProperty("displayName", displayName(l));
                act.add("regardingEntity", regarding);
                JsonObject participant = new JsonObject();
                participant.add("entity", copy(regarding));
                participant.add("role", role(3));
                JsonArray participants = act.get("entityParticipants") instanceof JsonArray
                        ? act.getAsJsonArray("entityParticipants") : new JsonArray();
                participants.add(participant);
                act.add("entityParticipants", participants);
                checkActivity(act, r);
                act.addProperty("activityId", nextId++);
                stamp(act, r, true);
                arr("activities").add(act);
            }
        }
        return idReply(l);
    }

    private void relate(int from, int to, boolean primary, JsonObject contact) {
        JsonObject rel = new JsonObject();
        rel.addProperty("relationshipId", nextId++);
        rel.addProperty("entityId", from);
        rel.addProperty("relatedId", to);
        rel.addProperty("primary", primary);
        if (contact != null && contact.get("contactCategory") instanceof JsonArray && contact.getAsJsonArray("contactCategory").size() > 0) {
            rel.add("contactCategory", copy(contact.getAsJsonArray("contactCategory").get(0)));
        }
        arr("relationships").add(rel);
    }

    private Object updateLead(Req r) {
        JsonObject old = lead(r.id(1));
        JsonObject l = copy(r.body("lead"));
        l.remove("primaryContact");
        l.remove("primaryAccount");
        l.remove("mandatoryActivities");
        l.remove("relatedContacts");
        l.remove("relatedAccounts");
        l.remove("relatedLeads");
        if (!isProxy(l)) need(find("residents", "mpiId", l.get("mpiId").getAsInt()), "Resident");
        // state and status change only through close/reopen
        l.add("status", copy(old.get("status")));
        l.add("statusReason", copy(old.get("statusReason")));
        l.add("state", copy(old.get("state")));
        replace(old, l, "entityId", "entityType", "createdDate", "createdBy", "closedDate");
        old.addProperty("displayName", displayName(old));
        stamp(old, r, false);
        return idReply(old);
    }

    private Object leadHistory(Req r) {
        JsonObject l = lead(r.id(1));
        JsonArray out = new JsonArray();
        for (JsonObject o : objs(arr("leads"))) {
            if (o == l) continue;
            boolean same = !isProxy(l) ? !isProxy(o) && l.get("mpiId").getAsInt() == o.get("mpiId").getAsInt()
                    : isProxy(o) && str(leadView(l), "primaryContact.entityId") != null
                    && str(leadView(l), "primaryContact.entityId").equals(str(leadView(o), "primaryContact.entityId"));
            if (same) out.add(leadView(o));
        }
        return list("leads", out);
    }

    private Object documents(Req r) {
        lead(r.id(1));
        JsonArray out = new JsonArray();
        for (JsonObject d : objs(arr("documents"))) {
            if (d.get("entityId").getAsInt() == r.id(1)) {
                JsonObject v = copy(d);
                v.remove("content");
                out.add(v);
            }
        }
        return list("leadAttachments", out);
    }

    private Object document(Req r) {
        lead(r.id(1));
        for (JsonObject d : objs(arr("documents"))) {
            if (d.get("entityId").getAsInt() == r.id(1) && intOf(d, "fileMetaData.fileMetadataId") == r.id(2)) {
                Reply reply = new Reply();
                String content = str(d, "content");
                reply.bytes = content.startsWith("base64:") ? Base64.getDecoder().decode(content.substring(7))
                        : content.getBytes(StandardCharsets.UTF_8);
                reply.contentType = str(d, "fileMetaData.contentType");
                reply.disposition = "attachment; filename=" + str(d, "fileMetaData.originalName");
                return reply;
            }
        }
        throw new Fail(404, 404, "Document not found");
    }

    private Object closeOrReopen(Req r) {
        JsonObject l = lead(r.id(1));
        String action = r.q("action");
        if ("reopen".equals(action)) {
            if (!isClosed(l)) throw new Fail(200, 10, "The lead is already open.");
            l.add("status", copy(find(obj("picklists").getAsJsonArray("statuses"), "id", 1)));
            l.add("statusReason", JsonNull.INSTANCE);
            l.add("state", stateOf(1));
            l.remove("closedDate");
        } else if ("close".equals(action)) {
            if (isClosed(l)) throw new Fail(200, 10, "The lead is already closed.");
            JsonObject body = r.body("lead");
            Integer status = intOf(body, "status.id");
            if (status == null || status == 1) throw new Fail(200, 3, "A closed status is required.");
            JsonObject statusItem = need(find(obj("picklists").getAsJsonArray("statuses"), "id", status), "Status");
            List<JsonObject> chosen = r.body.get("possiblePlacements") instanceof JsonArray
                    ? objs(r.body.getAsJsonArray("possiblePlacements")) : new ArrayList<>();
            if (status == 4) {
                if (isProxy(l)) throw new Fail(200, 11, "Only a lead with a resident can be won.");
                if (chosen.isEmpty()) throw new Fail(200, 11, "A won lead needs its admitting placement.");
            }
            if ((status == 5 || status == 6) && isNull(body, "statusReason")) {
                throw new Fail(200, 3, "A reason is required.");
            }
            l.add("status", copy(statusItem));
            l.add("statusReason", isNull(body, "statusReason") ? JsonNull.INSTANCE : copy(body.get("statusReason")));
            l.add("state", stateOf(status));
            l.addProperty("closedDate", LocalDate.now().toString());
            Set<Integer> admitting = new HashSet<>();
            for (JsonObject p : chosen) admitting.add(p.get("id").getAsInt());
            for (JsonObject p : placementsOf(l)) {
                if (!"1".equals(str(p, "possiblePlacementsStatus.possiblePlacementsStatusId"))) continue;
                int to = status == 4 ? (admitting.contains(p.get("id").getAsInt()) ? 2 : 3) : status == 6 ? 4 : 3;
                p.add("possiblePlacementsStatus", copy(find(obj("picklists").getAsJsonArray("possiblePlacementsStatuses"),
                        "possiblePlacementsStatusId", to)));
            }
        } else {
            throw new Fail(400, 3, "Unknown action " + action);
        }
        stamp(l, r, false);
        JsonObject out = new JsonObject();
        out.addProperty("returnStatus", 0);
        return out;
    }

    private JsonObject stateOf(int statusId) {
        return copy(find(obj("picklists").getAsJsonArray("states"), "id", statusId == 1 ? 1 : 2));
    }

    static boolean isClosed(JsonObject l) {
        return "2".equals(str(l, "state.id")) || (isNull(l, "state") && !"1".equals(str(l, "status.id")));
    }

    static boolean isProxy(JsonObject l) {
        return isNull(l, "mpiId") || l.get("mpiId").getAsInt() == 0;
    }

    // ---------------------------------------------------------------- predefined activities

    private Object triggerPda(Req r) {
        JsonObject l = lead(r.id(1));
        JsonArray templates = new JsonArray();
        for (JsonObject t : pdaTemplatesFor(l)) templates.add(t);
        JsonObject out = new JsonObject();
        out.add("activityTemplates", templates);
        if (templates.size() > 0) {
            String token = UUID.randomUUID().toString();
            pdaTokens.put(r.id(1), token);
            out.addProperty("confirmationToken", token);
        }
        return out;
    }

    /** The lead subject's templates, each with its findings: an open activity of that subject already exists, or no one owns the lead. */
    private List<JsonObject> pdaTemplatesFor(JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        int id = l.get("entityId").getAsInt();
        for (JsonObject t : objs(arr("pdaTemplates"))) {
            if (!isNull(t, "subjectId") && !String.valueOf(t.get("subjectId").getAsInt()).equals(str(l, "subject.id"))) continue;
            JsonObject v = copy(t);
            v.remove("subjectId");
            JsonArray errors = new JsonArray();
            JsonArray warnings = new JsonArray();
            for (JsonObject a : objs(arr("activities"))) {
                if (involves(a, id) && str(t, "templateSubject").equalsIgnoreCase(str(a, "subject"))
                        && !"3".equals(str(a, "status.id"))) {
                    JsonObject st = new JsonObject();
                    st.addProperty("code", "DUPLICATE");
                    st.addProperty("message", "The lead already has this activity.");
                    st.add("duplicatedActivityId", a.get("activityId"));
                    errors.add(st);
                }
            }
            if (isNull(l, "owner")) {
                JsonObject st = new JsonObject();
                st.addProperty("code", "MISSING");
                st.addProperty("message", "The lead has no owner; the activity goes to you.");
                warnings.add(st);
            }
            v.add("errors", errors);
            v.add("warnings", warnings);
            out.add(v);
        }
        out.sort(Comparator.comparingInt(t -> t.get("templateOrder").getAsInt()));
        return out;
    }

    private Object confirmPda(Req r) {
        JsonObject l = lead(r.id(1));
        String token = r.q("confirmationToken");
        if (token == null || !token.equals(pdaTokens.remove(r.id(1)))) {
            throw new Fail(200, 9, "The confirmation token is not valid; load the activities again.");
        }
        JsonArray created = new JsonArray();
        for (JsonObject t : pdaTemplatesFor(l)) {
            if (t.getAsJsonArray("errors").size() > 0) continue;
            JsonObject a = new JsonObject();
            a.add("type", copy(t.get("type")));
            a.add("subject", t.get("templateSubject"));
            a.addProperty("scheduledStart", ZonedDateTime.now().plusDays(t.get("dueNumber").getAsInt())
                    .withHour(9).withMinute(0).withSecond(0).withNano(0).format(DATE_TIME));
            a.add("priority", copy(find(obj("picklists").getAsJsonArray("activityPriorities"), "id", 2)));
            a.add("owner", isNull(l, "owner") ? userRef(r.s.user) : copy(l.get("owner")));
            JsonObject regarding = new JsonObject();
            regarding.add("entityId", l.get("entityId"));
            regarding.addProperty("entityType", "L");
            regarding.addProperty("displayName", displayName(l));
            JsonObject participant = new JsonObject();
            participant.add("entity", regarding);
            participant.add("role", role(3));
            JsonArray participants = new JsonArray();
            participants.add(participant);
            a.add("entityParticipants", participants);
            checkActivity(a, r);
            a.addProperty("activityId", nextId++);
            stamp(a, r, true);
            arr("activities").add(a);
            created.add(t);
        }
        return list("activityTemplates", created);
    }

    private JsonObject role(int id) {
        return copy(find(obj("picklists").getAsJsonArray("participantRoles"), "id", id));
    }

    // ---------------------------------------------------------------- insurance

    private Object coverages(Req r) {
        lead(r.id(1));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : objs(arr("coverages"))) {
            if (c.get("leadId").getAsInt() == r.id(1)) rows.add(coverageView(c));
        }
        return list("leadCoverages", rows);
    }

    private JsonObject coverage(int leadId, int id) {
        for (JsonObject c : objs(arr("coverages"))) {
            if (c.get("leadId").getAsInt() == leadId && c.get("insCoverageId").getAsInt() == id) return c;
        }
        throw new Fail(404, 404, "Coverage not found");
    }

    private static JsonObject coverageView(JsonObject c) {
        JsonObject v = copy(c);
        v.remove("leadId");
        return v;
    }

    private Object createCoverage(Req r) {
        lead(r.id(1));
        JsonObject c = copy(r.body("insuranceCoverage"));
        checkCoverage(c);
        c.addProperty("insCoverageId", nextId++);
        c.addProperty("leadId", r.id(1));
        JsonObject elig = new JsonObject();
        elig.addProperty("eligibilityStatusId", "N");
        elig.addProperty("eligibilityStatus", "Not submitted");
        JsonArray eligibilities = new JsonArray();
        eligibilities.add(elig);
        c.add("eligibilities", eligibilities);
        arr("coverages").add(c);
        return one("leadCoverage", coverageView(c));
    }

    private Object updateCoverage(Req r) {
        JsonObject old = coverage(r.id(1), r.id(2));
        JsonObject c = copy(r.body("insuranceCoverage"));
        checkCoverage(c);
        c.remove("eligibilities");
        replace(old, c, "insCoverageId", "leadId", "eligibilities");
        return one("leadCoverage", coverageView(old));
    }

    private static void checkCoverage(JsonObject c) {
        if (isNull(c, "company")) throw new Fail(200, 3, "The insurance company is required.");
        if (isNull(c, "effectiveDate")) throw new Fail(200, 3, "The effective date is required.");
    }

    /** Eligibility from the coverage's own fields: NPI facility, policy number, dates in force and a known company. */
    private Object eligibility(Req r) {
        JsonObject c = coverage(r.id(1), r.id(2));
        String today = LocalDate.now().toString();
        String id;
        String text;
        String fail = null;
        if (isNull(c, "facility")) {
            id = "N";
            text = "Not submitted";
            fail = "No NPI facility is selected.";
        } else if (blank(str(c, "policyNumber"))) {
            id = "E";
            text = "Error";
            fail = "The policy number is missing.";
        } else if (find(obj("picklists").getAsJsonArray("insuranceCompanies"), "insuranceId",
                intOf(c, "company.insuranceId") == null ? -1 : intOf(c, "company.insuranceId")) == null) {
            id = "F";
            text = "Failed";
            fail = "The insurance company is not known to the payer network.";
        } else if (str(c, "effectiveDate").compareTo(today) > 0
                || !blank(str(c, "ineffectiveDate")) && str(c, "ineffectiveDate").compareTo(today) < 0) {
            id = "D";
            text = "Declined";
            fail = "The coverage is not in force today.";
        } else {
            id = "A";
            text = "Approved";
        }
        JsonObject elig = new JsonObject();
        elig.addProperty("eligibilityId", nextId++);
        elig.add("eligibilityXrefId", c.get("insCoverageId"));
        elig.addProperty("submittedDateTime", ZonedDateTime.now().format(DATE_TIME));
        elig.addProperty("transactionId", "T" + elig.get("eligibilityId").getAsInt());
        elig.addProperty("eligibilityStatusId", id);
        elig.addProperty("eligibilityStatus", text);
        elig.addProperty("failMessage", fail);
        JsonArray eligibilities = new JsonArray();
        eligibilities.add(elig);
        c.add("eligibilities", eligibilities);
        return one("insuranceEligibility", elig);
    }

    // ---------------------------------------------------------------- residents

    private Object searchResidents(Req r) {
        String first = lower(r.q("firstName"));
        String last = lower(r.q("lastName"));
        String ssn = digits(r.q("ssnSin"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : objs(arr("residents"))) {
            if (r.q("mpiNumber") != null && !r.q("mpiNumber").equals(str(p, "mpiId"))) continue;
            if (ssn != null && !ssn.equals(digits(str(p, "ssnSin")))) continue;
            if (first != null && !lower(str(p, "firstName")).startsWith(first)) continue;
            if (last != null && !lower(str(p, "lastName")).startsWith(last)) continue;
            if (r.q("dob") != null && !r.q("dob").equals(str(p, "dateOfBirth"))) continue;
            rows.add(p);
        }
        if (r.q("mpiNumber") == null && ssn == null && first == null && last == null && r.q("dob") == null) {
            throw new Fail(200, 3, "Enter a name, a date of birth, an SSN/SIN or an MPI number.");
        }
        return list("searchMpiVo", rows);
    }

    private Object createResident(Req r) {
        JsonObject p = copy(r.body("resident"));
        checkResident(p);
        for (JsonObject o : objs(arr("residents"))) {
            if (lower(str(o, "firstName")).equals(lower(str(p, "firstName"))) && lower(str(o, "lastName")).equals(lower(str(p, "lastName")))
                    && String.valueOf(str(o, "dateOfBirth")).equals(str(p, "dateOfBirth"))) {
                throw new Fail(200, 12, "A resident with this name and date of birth already exists (MPI " + str(o, "mpiId") + ").");
            }
        }
        p.remove("newResident");
        p.addProperty("mpiId", nextId++);
        arr("residents").add(p);
        JsonObject out = new JsonObject();
        out.add("mpiId", p.get("mpiId"));
        return out;
    }

    private Object updateResident(Req r) {
        JsonObject old = need(find("residents", "mpiId", r.id(1)), "Resident");
        JsonObject p = copy(r.body("resident"));
        checkResident(p);
        p.remove("newResident");
        replace(old, p, "mpiId");
        for (JsonObject l : objs(arr("leads"))) {
            if (!isProxy(l) && l.get("mpiId").getAsInt() == r.id(1)) {
                for (String f : new String[] {"firstName", "lastName", "middleName", "dateOfBirth", "ssnSin", "gender", "title"}) {
                    l.add(f, copy(old.get(f)));
                }
                l.addProperty("displayName", displayName(l));
            }
        }
        JsonObject out = new JsonObject();
        out.add("mpiId", old.get("mpiId"));
        return out;
    }

    private static void checkResident(JsonObject p) {
        if (blank(str(p, "firstName")) || blank(str(p, "lastName"))) throw new Fail(200, 3, "The first and last name are required.");
        if (blank(str(p, "dateOfBirth"))) throw new Fail(200, 3, "The date of birth is required.");
    }

    // ---------------------------------------------------------------- possible placements and occupancy

    List<JsonObject> placementsOf(JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(arr("placements"))) {
            if (p.get("leadId").getAsInt() == l.get("entityId").getAsInt()) out.add(p);
        }
        return out;
    }

    private Object createPlacements(Req r) {
        JsonObject l = lead(r.id(1));
        if (isClosed(l)) throw new Fail(200, 10, "The lead is closed.");
        JsonArray created = new JsonArray();
        if (!(r.body != null && r.body.get("possiblePlacements") instanceof JsonArray)) throw new Fail(400, 3, "No placements sent.");
        for (JsonObject in : objs(r.body.getAsJsonArray("possiblePlacements"))) {
            int facId = need(intOf(in, "facId"), "facId");
            boolean exists = false;
            for (JsonObject p : placementsOf(l)) exists |= p.get("facId").getAsInt() == facId;
            if (exists) continue;
            JsonObject fac = need(find("facilities", "id", facId), "Facility");
            JsonObject p = new JsonObject();
            p.addProperty("id", nextId++);
            p.add("leadId", l.get("entityId"));
            p.addProperty("facId", facId);
            p.add("facName", fac.get("name"));
            p.addProperty("accessLevel", "FULL");
            p.addProperty("reserved", false);
            p.addProperty("waitlist", false);
            p.addProperty("deposit", false);
            p.add("possiblePlacementsStatus", copy(find(obj("picklists").getAsJsonArray("possiblePlacementsStatuses"),
                    "possiblePlacementsStatusId", 1)));
            JsonObject client = new JsonObject();
            client.add("mpiId", l.get("mpiId"));
            client.addProperty("facId", facId);
            client.addProperty("waitingList", false);
            p.add("client", client);
            if (intOf(in, "bedId") != null) setBed(p, in.get("bedId").getAsInt());
            stamp(p, r, true);
            arr("placements").add(p);
            created.add(p);
        }
        return list("possiblePlacements", created);
    }

    private void setBed(JsonObject p, int bedId) {
        JsonObject[] found = bed(bedId);
        if (found == null || found[0].get("id").getAsInt() != p.get("facId").getAsInt()) {
            throw new Fail(200, 3, "The bed is not in this facility.");
        }
        p.addProperty("bedId", bedId);
        p.add("bedDesc", found[2].get("name"));
        p.add("roomId", found[1].get("id"));
        p.add("roomDesc", found[1].get("name"));
    }

    /** {facility, unit, bed} of a bed id, or null. */
    JsonObject[] bed(int bedId) {
        for (JsonObject f : objs(arr("facilities"))) {
            for (JsonObject floor : objs(f.getAsJsonArray("floors"))) {
                for (JsonObject u : objs(floor.getAsJsonArray("units"))) {
                    for (JsonObject b : objs(u.getAsJsonArray("beds"))) {
                        if (b.get("id").getAsInt() == bedId) return new JsonObject[] {f, u, b};
                    }
                }
            }
        }
        return null;
    }

    private Object filters(Req r) {
        JsonObject filters = copy(obj("availabilityFilters"));
        JsonArray facilities = new JsonArray();
        for (JsonObject f : objs(arr("facilities"))) {
            JsonObject item = new JsonObject();
            item.add("id", f.get("id"));
            item.add("description", f.get("name"));
            facilities.add(item);
        }
        filters.add("facilities", facilities);
        JsonObject out = new JsonObject();
        out.add("filters", filters);
        out.add("configurableTerms", copy(obj("configurableTerms")));
        return out;
    }

    private Object searchFacilities(Req r) {
        Set<String> facs = csv(r.q("facilities"));
        Set<String> types = csv(r.q("facilityTypes"));
        Set<String> states = csv(r.q("stateProvince"));
        Set<String> unitTypes = csv(r.q("unitTypes"));
        Set<String> statuses = csv(r.q("unitStatuses"));
        Set<String> amenities = csv(r.q("unitAmenities"));
        Set<String> services = csv(r.q("unitServices"));
        String city = lower(r.q("city"));
        String zip = lower(r.q("zipPostal"));
        String date = r.q("availabilityDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : objs(arr("facilities"))) {
            if (facs != null && !facs.contains(str(f, "id"))) continue;
            if (types != null && !types.contains(str(f, "facilityTypeId"))) continue;
            if (states != null && !states.contains(str(f, "stateProvince"))) continue;
            if (city != null && !lower(str(f, "city")).contains(city)) continue;
            if (zip != null && !lower(str(f, "zipPostal")).startsWith(zip)) continue;
            JsonObject v = facilityView(f, date);
            int units = 0;
            for (JsonObject floor : objs(v.getAsJsonArray("floors"))) {
                JsonArray kept = new JsonArray();
                for (JsonObject u : objs(floor.getAsJsonArray("units"))) {
                    if (unitTypes != null && !unitTypes.contains(str(u, "unitType.id"))) continue;
                    if (statuses != null && !statuses.contains(str(u, "status.id"))) continue;
                    if (amenities != null && !idsOf(u.getAsJsonArray("amenities")).containsAll(amenities)) continue;
                    if (services != null && !idsOf(u.getAsJsonArray("services")).containsAll(services)) continue;
                    kept.add(u);
                }
                floor.add("units", kept);
                units += kept.size();
            }
            if (units > 0) rows.add(v);
        }
        int pageNumber = Math.max(1, intParam(r, "start", 1));
        int limit = Math.max(1, intParam(r, "limit", 10));
        JsonObject out = list("facilities", page(rows, (pageNumber - 1) * limit, limit));
        JsonObject paging = new JsonObject();
        paging.addProperty("totalRecords", rows.size());
        paging.addProperty("pageSize", limit);
        paging.addProperty("pageNumber", pageNumber);
        out.add("facilityPagingData", paging);
        return out;
    }

    private static Set<String> idsOf(JsonArray items) {
        Set<String> ids = new HashSet<>();
        if (items != null) for (JsonObject i : objs(items)) ids.add(str(i, "id"));
        return ids;
    }

    /** A facility with each unit's status and each bed's placements worked out for the date (today when none). */
    private JsonObject facilityView(JsonObject f, String date) {
        JsonObject v = copy(f);
        for (String internal : new String[] {"facilityTypeId", "stateProvince", "city", "zipPostal"}) v.remove(internal);
        JsonArray details = new JsonArray();
        for (JsonObject floor : objs(v.getAsJsonArray("floors"))) {
            for (JsonObject u : objs(floor.getAsJsonArray("units"))) {
                unitView(u, date);
                for (JsonObject b : objs(u.getAsJsonArray("beds"))) {
                    JsonElement pl = b.getAsJsonObject("possiblePlacements").get("placementDetails");
                    for (JsonElement d : pl.getAsJsonArray()) details.add(d);
                }
            }
        }
        JsonObject placements = new JsonObject();
        placements.addProperty("addPossiblePlacements", true);
        placements.add("placementDetails", details);
        v.add("possiblePlacements", placements);
        return v;
    }

    /** Fills in place: a bed is vacant (4) unless its occupant is still there on the date; the unit's status follows its beds (a move-out date makes it planned). */
    private void unitView(JsonObject u, String date) {
        String day = date == null ? LocalDate.now().toString() : date.substring(0, Math.min(10, date.length()));
        int vacant = 0;
        boolean planned = false;
        JsonArray beds = u.getAsJsonArray("beds");
        for (JsonObject b : objs(beds)) {
            JsonObject occupant = b.get("occupant") instanceof JsonObject ? b.getAsJsonObject("occupant") : null;
            String out = occupant == null ? null : str(occupant, "moveOutDate");
            boolean occupied = occupant != null && (out == null || out.compareTo(day) > 0);
            if (!occupied) {
                b.add("occupant", JsonNull.INSTANCE);
                vacant++;
            } else {
                planned |= out != null;
                occupant.remove("moveOutDate");
            }
            b.add("status", bedStatus(occupied ? 1 : 4));
            JsonArray details = new JsonArray();
            for (JsonObject p : objs(arr("placements"))) {
                if (!String.valueOf(b.get("id").getAsInt()).equals(str(p, "bedId"))) continue;
                JsonObject d = new JsonObject();
                d.add("id", p.get("id"));
                d.add("roomId", p.get("roomId"));
                d.add("bedId", p.get("bedId"));
                d.add("leadId", p.get("leadId"));
                d.add("reserved", p.get("reserved"));
                d.add("deposit", p.get("deposit"));
                d.add("moveInDate", p.has("client") ? p.getAsJsonObject("client").get("desiredMoveDate") : JsonNull.INSTANCE);
                JsonObject lead = find("leads", "entityId", p.get("leadId").getAsInt());
                if (lead != null) {
                    JsonObject demo = new JsonObject();
                    demo.add("id", lead.get("mpiId"));
                    demo.addProperty("name", displayName(lead));
                    demo.addProperty("gender", str(lead, "gender"));
                    d.add("demographicInformation", demo);
                }
                details.add(d);
            }
            JsonObject placements = new JsonObject();
            placements.addProperty("addPossiblePlacements", !occupied);
            placements.add("placementDetails", details);
            b.add("possiblePlacements", placements);
        }
        int status = vacant == beds.size() ? 4 : vacant == 0 ? (planned ? 3 : 1) : (planned ? 6 : 5);
        u.add("status", unitStatus(status));
    }

    private JsonObject bedStatus(int id) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("displayName", id == 4 ? "Vacant" : "Occupied");
        s.addProperty("description", id == 4 ? "Vacant" : "Occupied");
        return s;
    }

    private JsonObject unitStatus(int id) {
        for (JsonObject s : objs(obj("availabilityFilters").getAsJsonArray("unitStatuses"))) {
            if (s.get("id").getAsInt() == id) {
                JsonObject out = new JsonObject();
                out.add("id", s.get("id"));
                out.add("displayName", s.get("displayName"));
                out.add("description", s.get("description"));
                return out;
            }
        }
        return bedStatus(id);
    }

    private Object unit(Req r) {
        for (JsonObject f : objs(arr("facilities"))) {
            for (JsonObject floor : objs(f.getAsJsonArray("floors"))) {
                for (JsonObject u : objs(floor.getAsJsonArray("units"))) {
                    if (u.get("id").getAsInt() == r.id(1)) {
                        JsonObject v = copy(u);
                        unitView(v, r.q("availabilityDate"));
                        return one("unit", v);
                    }
                }
            }
        }
        throw new Fail(404, 404, "Unit not found");
    }

    private Object updatePlacement(Req r) {
        JsonObject p = need(find("placements", "id", r.id(1)), "Placement");
        JsonObject in = r.body("possiblePlacement");
        String action = r.q("action");
        JsonObject client = p.getAsJsonObject("client");
        JsonObject inClient = in.get("client") instanceof JsonObject ? in.getAsJsonObject("client") : new JsonObject();
        if ("reserve".equals(action)) {
            boolean reserve = bool(in, "reserved");
            if (reserve) {
                Integer bedId = intOf(in, "bedId");
                if (bedId == null) throw new Fail(200, 3, "Choose a bed to reserve.");
                for (JsonObject o : objs(arr("placements"))) {
                    if (o != p && bool(o, "reserved") && String.valueOf(bedId).equals(str(o, "bedId"))) {
                        throw new Fail(200, 13, "The bed is already reserved.");
                    }
                }
                setBed(p, bedId);
            }
            p.addProperty("reserved", reserve);
            p.addProperty("deposit", bool(in, "deposit"));
            client.add("depositAmount", copy(inClient.get("depositAmount")));
            client.add("desiredMoveDate", copy(inClient.get("desiredMoveDate")));
            client.add("desiredBedId", copy(in.get("bedId")));
        } else if ("status".equals(action)) {
            setPlacementStatus(p, in);
        } else if ("waitlist".equals(action)) {
            boolean waitlist = bool(in, "waitlist");
            if (waitlist && !"1".equals(str(p, "possiblePlacementsStatus.possiblePlacementsStatusId"))) {
                throw new Fail(200, 3, "Only an open placement can be waitlisted.");
            }
            p.addProperty("waitlist", waitlist);
            client.addProperty("waitingList", waitlist);
            client.add("dateRequested", isNull(inClient, "dateRequested") ? new JsonPrimitive(LocalDate.now().toString())
                    : inClient.get("dateRequested"));
            client.add("depositAmount", copy(inClient.get("depositAmount")));
            client.add("desiredMoveDate", copy(inClient.get("desiredMoveDate")));
            p.addProperty("deposit", bool(in, "deposit"));
        } else {
            throw new Fail(400, 3, "Unknown action " + action);
        }
        stamp(p, r, false);
        return one("possiblePlacement", p);
    }

    private Object updatePlacementStatuses(Req r) {
        if (!(r.body != null && r.body.get("possiblePlacements") instanceof JsonArray)) throw new Fail(400, 3, "No placements sent.");
        for (JsonObject in : objs(r.body.getAsJsonArray("possiblePlacements"))) {
            JsonObject p = need(find("placements", "id", in.get("id").getAsInt()), "Placement");
            setPlacementStatus(p, in);
            stamp(p, r, false);
        }
        return new JsonObject();
    }

    private void setPlacementStatus(JsonObject p, JsonObject in) {
        Integer status = intOf(in, "possiblePlacementsStatus.possiblePlacementsStatusId");
        JsonObject item = find(obj("picklists").getAsJsonArray("possiblePlacementsStatuses"), "possiblePlacementsStatusId",
                status == null ? -1 : status);
        if (item == null) throw new Fail(200, 3, "A placement status is required.");
        p.add("possiblePlacementsStatus", copy(item));
        p.add("possiblePlacementsStatusReason", copy(in.get("possiblePlacementsStatusReason")));
        if (status != 1) {
            p.addProperty("waitlist", false);
            p.addProperty("reserved", false);
        }
    }

    // ---------------------------------------------------------------- shared helpers

    JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        return data.getAsJsonObject(name);
    }

    JsonObject find(String collection, String field, int id) {
        return find(arr(collection), field, id);
    }

    static JsonObject find(JsonArray items, String field, int id) {
        for (JsonObject o : objs(items)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsInt() == id) return o;
        }
        return null;
    }

    /** A lead, account or contact by entity id, optionally of one type. */
    JsonObject entity(int id, String type) {
        String[] kinds = type == null ? new String[] {"leads", "accounts", "contacts"}
                : new String[] {type.equals("L") ? "leads" : type.equals("A") ? "accounts" : "contacts"};
        for (String kind : kinds) {
            JsonObject e = find(kind, "entityId", id);
            if (e != null) return e;
        }
        throw new Fail(404, 404, (type == null ? "Entity " : type.equals("L") ? "Lead " : type.equals("A") ? "Account " : "Contact ")
                + id + " not found");
    }

    String displayName(JsonObject e) {
        String type = str(e, "entityType");
        if ("A".equals(type)) return str(e, "accountName");
        if ("C".equals(type)) return str(e, "lastName") + ", " + str(e, "firstName");
        if (!isProxy(e)) return str(e, "lastName") + ", " + str(e, "firstName");
        int id = e.get("entityId").getAsInt();
        for (JsonObject rel : objs(arr("relationships"))) {
            if (bool(rel, "primary") && (rel.get("entityId").getAsInt() == id || rel.get("relatedId").getAsInt() == id)) {
                int other = rel.get("entityId").getAsInt() == id ? rel.get("relatedId").getAsInt() : rel.get("entityId").getAsInt();
                JsonObject c = find("contacts", "entityId", other);
                if (c != null) return displayName(c);
            }
        }
        return str(e, "displayName");
    }

    static <T> T need(T value, String what) {
        if (value == null) throw new Fail(404, 404, what + " not found");
        return value;
    }

    static List<JsonObject> objs(JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        if (items != null) for (JsonElement e : items) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T extends JsonElement> T copy(T e) {
        return e == null ? (T) JsonNull.INSTANCE : (T) e.deepCopy();
    }

    static JsonObject one(String field, JsonObject value) {
        JsonObject out = new JsonObject();
        out.add(field, copy(value));
        return out;
    }

    static JsonObject list(String field, Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        if (items != null) for (JsonElement e : items) a.add(copy(e));
        JsonObject out = new JsonObject();
        out.add(field, a);
        return out;
    }

    static <T> List<T> page(List<T> rows, int offset, int limit) {
        int from = Math.min(Math.max(0, offset), rows.size());
        return rows.subList(from, Math.min(rows.size(), from + Math.max(0, limit)));
    }

    private static JsonObject pageInfo(int offset, int limit) {
        JsonObject p = new JsonObject();
        p.addProperty("offset", offset);
        p.addProperty("limit", limit);
        return p;
    }

    private static JsonObject idReply(JsonObject e) {
        JsonObject out = new JsonObject();
        out.add("entityId", e.get("entityId"));
        return out;
    }

    /** Replaces every field of target with those of source, keeping the named ones. */
    private static void replace(JsonObject target, JsonObject source, String... keep) {
        List<String> kept = Arrays.asList(keep);
        for (String k : new ArrayList<>(target.keySet())) if (!kept.contains(k)) target.remove(k);
        for (Map.Entry<String, JsonElement> e : source.entrySet()) if (!kept.contains(e.getKey())) target.add(e.getKey(), e.getValue());
    }

    private static void stamp(JsonObject o, Req r, boolean created) {
        String now = ZonedDateTime.now().format(DATE_TIME);
        String who = str(r.s.user, "username");
        if (created) {
            o.addProperty("createdDate", now);
            o.addProperty("createdBy", who);
        }
        o.addProperty("revisionDate", now);
        o.addProperty("revisionBy", who);
    }

    /** A value by dotted path ("owner.userId"), as a string, or null. */
    static String str(JsonObject o, String path) {
        JsonElement e = o;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(part);
        }
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Integer intOf(JsonObject o, String path) {
        String s = str(o, path);
        try {
            return s == null ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String path) {
        return "true".equals(str(o, path));
    }

    static boolean isNull(JsonObject o, String field) {
        return !o.has(field) || o.get(field).isJsonNull();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase();
    }

    private static String digits(String s) {
        return s == null ? null : s.replaceAll("\\D", "");
    }

    static int intParam(Req r, String name, int fallback) {
        return r.q(name) == null ? fallback : Integer.parseInt(r.q(name));
    }

    /** A comma-joined id list as a set, or null when absent (no filter). */
    static Set<String> csv(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        Set<String> out = new HashSet<>();
        for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    /** Whether a date or date-time lies within [from, to], comparing the day part; null bounds are open. */
    static boolean inRange(String value, String from, String to) {
        if (from == null && to == null) return true;
        if (value == null) return false;
        String day = value.substring(0, Math.min(10, value.length()));
        return (from == null || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to == null || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** Strings "@-3d" (a date) and "@+1d10:30" (a date-time) in the data file are days from the server's start. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveDates(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
                if (m.group(2) == null) return new JsonPrimitive(day.toString());
                LocalDateTime t = day.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                return new JsonPrimitive(t.atZone(java.time.ZoneId.systemDefault()).format(DATE_TIME));
            }
        }
        return e;
    }
}
