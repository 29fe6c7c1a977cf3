// The replacement of the CRM server for runs and tests: the dashboard's tiles and six detail
// reports, computed from the stored leads and activities with the request's or a saved filter.
package crm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static crm.server.CrmStore.copy;
import static crm.server.CrmStore.csv;
import static crm.server.CrmStore.inRange;
import static crm.server.CrmStore.isNull;
import static crm.server.CrmStore.objs;
import static crm.server.CrmStore.str;

final class CrmReports {
    /** Tile numbering of the app: 1 leads by source, 2 open leads, 3 activity, 4 conversion rate, 5 lost leads, 6 referrals. */
    private static final String[] KINDS = {null, "leadsbysource", "openleads", "activity", "conversionrate", "lostleads",
            "referralsbyaccount"};

    private final CrmStore store;

    CrmReports(CrmStore store) {
        this.store = store;
    }

    Object tile(CrmStore.Req r) {
        int seq = r.id(1);
        JsonObject tile = CrmStore.need(store.find("tiles", "sequenceNo", seq), "Tile");
        JsonObject out = copy(tile);
        Map<String, String> params = filterParams(store.find("reportFilters", "id", tile.get("customFilterId").getAsInt()));
        String kind = KINDS[tile.get("reportId").getAsInt()];
        out.add("chart", chart(tile.get("reportId").getAsInt(), kind, params));
        return CrmStore.one("tile", out);
    }

    Object detail(CrmStore.Req r) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (!e.getValue().isEmpty()) params.put(e.getKey(), e.getValue());
        }
        return page(r.m.group(1), params, CrmStore.intParam(r, "offset", 0), CrmStore.intParam(r, "pageSize", 50));
    }

    Object detailByFilter(CrmStore.Req r) {
        JsonObject filter = CrmStore.need(store.find("reportFilters", "id", CrmStore.intParam(r, "filterId", -1)), "Filter");
        JsonObject out = page(KINDS[filter.get("reportId").getAsInt()], filterParams(filter), 0, 50);
        out.add("filter", copy(filter));
        return out;
    }

    private JsonObject page(String kind, Map<String, String> params, int offset, int pageSize) {
        List<JsonObject> rows = "activity".equals(kind) ? activities(params) : leads(kind, params);
        int size = Math.max(1, pageSize);
        JsonArray items = new JsonArray();
        for (JsonObject row : CrmStore.page(rows, offset, size)) {
            items.add("activity".equals(kind) ? salesActivity(row) : chartItem(row));
        }
        JsonObject out = new JsonObject();
        out.add("activity".equals(kind) ? "activities" : "leads", items);
        JsonObject paging = new JsonObject();
        paging.addProperty("totalRecords", rows.size());
        paging.addProperty("pageSize", size);
        paging.addProperty("pageNumber", offset / size + 1);
        out.add("pagingInfo", paging);
        return out;
    }

    /** The query parameters a saved filter stands for, the same names the custom filter sends. */
    private Map<String, String> filterParams(JsonObject saved) {
        Map<String, String> p = new HashMap<>();
        if (saved == null) return p;
        JsonObject f = saved.getAsJsonObject("filters");
        String[][] names = {{"sourceTypes", "sourceTypes"}, {"statusReasons", "statusReasons"}, {"facilities", "facilities"},
                {"leadRatings", "leadRatings"}, {"payers", "payers"}, {"subjects", "subjects"}, {"activityTypes", "typeId"},
                {"activitySubTypes", "subTypeId"}, {"priorities", "priorityId"}, {"categories", "categoryId"}};
        for (String[] n : names) put(p, n[1], f.get(n[0]));
        put(p, saved.get("reportId").getAsInt() == 3 ? "statusId" : "statuses", f.get("statuses"));
        put(p, "accounts", ids(f.get("extFacs"), "entityId"));
        put(p, "userId", ids(f.get("users"), "userId"));
        range(p, f.get("leadDate"), "startDate", "endDate");
        range(p, f.get("moveInDate"), "moveInDateStart", "moveInDateEnd");
        range(p, f.get("activityDate"), "minSchedDate", "maxSchedDate");
        return p;
    }

    private static JsonArray ids(JsonElement items, String field) {
        JsonArray out = new JsonArray();
        if (items instanceof JsonArray) for (JsonObject o : objs(items.getAsJsonArray())) out.add(o.get(field));
        return out;
    }

    private static void put(Map<String, String> p, String name, JsonElement values) {
        if (!(values instanceof JsonArray) || values.getAsJsonArray().size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (JsonElement v : values.getAsJsonArray()) sb.append(sb.length() == 0 ? "" : ",").append(v.getAsString());
        p.put(name, sb.toString());
    }

    /** A time query as the app's picker saves it: select last/next/range with interval and unit, or start and end. */
    private static void range(Map<String, String> p, JsonElement q, String from, String to) {
        if (!(q instanceof JsonObject)) return;
        JsonObject o = q.getAsJsonObject();
        String select = str(o, "select");
        LocalDate today = LocalDate.now();
        if ("range".equals(select)) {
            if (str(o, "start") != null) p.put(from, str(o, "start"));
            if (str(o, "end") != null) p.put(to, str(o, "end"));
        } else if ("last".equals(select) || "next".equals(select)) {
            int n = Integer.parseInt(str(o, "interval"));
            String unit = String.valueOf(str(o, "intervalUnit"));
            LocalDate other = unit.equals("MONTHS") ? today.plusMonths("last".equals(select) ? -n : n)
                    : today.plusDays(("last".equals(select) ? -n : n) * (unit.equals("WEEKS") ? 7L : 1L));
            p.put(from, ("last".equals(select) ? other : today).toString());
            p.put(to, ("last".equals(select) ? today : other).toString());
        }
    }

    private List<JsonObject> leads(String kind, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        String dateField = "lostleads".equals(kind) ? "closedDate" : "leadDate";
        for (JsonObject l : objs(store.arr("leads"))) {
            if (!in(p, "sourceTypes", str(l, "sourceType.id")) || !in(p, "statuses", str(l, "status.id"))
                    || !in(p, "statusReasons", str(l, "statusReason.id")) || !in(p, "leadRatings", str(l, "leadRating.id"))
                    || !in(p, "payers", str(l, "payerType.payerTypeId")) || !in(p, "subjects", str(l, "subject.id"))) continue;
            if (!inRange(str(l, dateField), p.get("startDate"), p.get("endDate"))) continue;
            if (!inRange(str(l, "moveInDate"), p.get("moveInDateStart"), p.get("moveInDateEnd"))) continue;
            if (!anyIn(p, "facilities", placementFacilities(l)) || !anyIn(p, "accounts", accounts(l))) continue;
            out.add(l);
        }
        out.sort(Comparator.comparing((JsonObject l) -> String.valueOf(str(l, dateField))).reversed());
        return out;
    }

    private List<JsonObject> activities(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : objs(store.arr("activities"))) {
            if (!in(p, "userId", str(a, "owner.userId")) || !in(p, "statusId", str(a, "status.id"))
                    || !in(p, "typeId", str(a, "type.id")) || !in(p, "subTypeId", str(a, "activitySubType.id"))
                    || !in(p, "priorityId", str(a, "priority.id")) || !in(p, "categoryId", str(a, "regardingEntity.entityType"))) continue;
            if (!inRange(str(a, "scheduledStart"), p.get("minSchedDate"), p.get("maxSchedDate"))) continue;
            out.add(a);
        }
        out.sort(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "scheduledStart"))));
        return out;
    }

    private static boolean in(Map<String, String> p, String name, String value) {
        Set<String> wanted = csv(p.get(name));
        return wanted == null || wanted.contains(value);
    }

    private static boolean anyIn(Map<String, String> p, String name, Set<String> values) {
        Set<String> wanted = csv(p.get(name));
        if (wanted == null) return true;
        Set<String> common = new HashSet<>(values);
        common.retainAll(wanted);
        return !common.isEmpty();
    }

    private Set<String> placementFacilities(JsonObject l) {
        Set<String> out = new HashSet<>();
        for (JsonObject pl : store.placementsOf(l)) out.add(str(pl, "facId"));
        return out;
    }

    private Set<String> accounts(JsonObject l) {
        Set<String> out = new HashSet<>();
        int id = l.get("entityId").getAsInt();
        for (JsonObject rel : objs(store.arr("relationships"))) {
            int a = rel.get("entityId").getAsInt();
            int b = rel.get("relatedId").getAsInt();
            if (a != id && b != id) continue;
            JsonObject other = store.find("accounts", "entityId", a == id ? b : a);
            if (other != null) out.add(str(other, "entityId"));
        }
        return out;
    }

    private JsonObject chartItem(JsonObject stored) {
        JsonObject l = store.leadView(stored);
        JsonObject item = new JsonObject();
        item.add("id", l.get("entityId"));
        for (String f : new String[] {"sourceType", "leadRating", "payerType", "status", "statusReason", "leadDate"}) {
            item.add(f, copy(l.get(f)));
        }
        JsonObject names = CrmStore.isProxy(l) && l.get("primaryContact") instanceof JsonObject ? l.getAsJsonObject("primaryContact") : l;
        item.add("firstName", copy(names.get("firstName")));
        item.add("lastName", copy(names.get("lastName")));
        item.add("revenue", copy(l.get("potentialRevenue")));
        JsonArray facilities = new JsonArray();
        for (JsonObject pl : store.placementsOf(l)) {
            JsonObject f = new JsonObject();
            f.add("facId", pl.get("facId"));
            f.add("name", pl.get("facName"));
            facilities.add(f);
        }
        item.add("possiblePlacements", facilities);
        item.add("account", copy(l.get("primaryAccount")));
        if (isNull(item, "account")) {
            for (String id : accounts(l)) item.add("account", copy(store.find("accounts", "entityId", Integer.parseInt(id))));
        }
        return item;
    }

    private static JsonObject salesActivity(JsonObject a) {
        JsonObject item = new JsonObject();
        item.add("activityId", a.get("activityId"));
        item.add("activityType", copy(a.get("type")));
        for (String f : new String[] {"activitySubType", "priority", "subject", "status", "owner", "scheduledStart"}) {
            item.add(f, copy(a.get(f)));
        }
        item.add("regarding", copy(a.has("regardingEntity") && a.get("regardingEntity").isJsonObject()
                ? a.getAsJsonObject("regardingEntity").get("displayName") : null));
        String type = str(a, "regardingEntity.entityType");
        item.addProperty("category", "L".equals(type) ? "Lead" : "A".equals(type) ? "Account" : null);
        return item;
    }

    /** A c3 chart configuration of the report's rows, grouped as the tile shows them. */
    private JsonObject chart(int reportId, String kind, Map<String, String> p) {
        Map<String, Integer> groups = new LinkedHashMap<>();
        String type = "pie";
        if (reportId == 3) {
            type = "bar";
            for (JsonObject a : activities(p)) count(groups, str(a, "type.description"));
        } else {
            for (JsonObject l : leads(kind, p)) {
                switch (reportId) {
                    case 1: count(groups, str(l, "sourceType.description")); break;
                    case 2: type = "donut"; count(groups, str(l, "leadRating.description")); break;
                    case 4: count(groups, str(l, "status.description")); break;
                    case 5: count(groups, str(l, "statusReason.description")); break;
                    default:
                        type = "bar";
                        Set<String> accounts = accounts(l);
                        if (accounts.isEmpty()) count(groups, null);
                        for (String id : accounts) count(groups, str(store.find("accounts", "entityId", Integer.parseInt(id)), "accountName"));
                }
            }
        }
        JsonObject chart = new JsonObject();
        chart.addProperty("bindto", "#chart");
        JsonObject data = new JsonObject();
        JsonArray columns = new JsonArray();
        if (type.equals("bar")) {
            JsonArray series = new JsonArray();
            series.add(reportId == 3 ? "Activities" : "Leads");
            JsonArray categories = new JsonArray();
            for (Map.Entry<String, Integer> g : groups.entrySet()) {
                categories.add(g.getKey());
                series.add(g.getValue());
            }
            columns.add(series);
            JsonObject x = new JsonObject();
            x.addProperty("type", "category");
            x.add("categories", categories);
            JsonObject axis = new JsonObject();
            axis.add("x", x);
            chart.add("axis", axis);
        } else {
            for (Map.Entry<String, Integer> g : groups.entrySet()) {
                JsonArray column = new JsonArray();
                column.add(g.getKey());
                column.add(g.getValue());
                columns.add(column);
            }
        }
        data.add("columns", columns);
        data.addProperty("type", type);
        chart.add("data", data);
        if (reportId == 4) {
            int won = groups.getOrDefault(str(store.find(store.obj("picklists").getAsJsonArray("statuses"), "id", 4), "description"), 0);
            int total = groups.values().stream().mapToInt(Integer::intValue).sum();
            JsonObject pie = new JsonObject();
            pie.addProperty("title", (total == 0 ? 0 : won * 100 / total) + "% won");
            chart.add("pie", pie);
        }
        return chart;
    }

    private static void count(Map<String, Integer> groups, String key) {
        groups.merge(key == null ? "Not specified" : key, 1, Integer::sum);
    }
}
