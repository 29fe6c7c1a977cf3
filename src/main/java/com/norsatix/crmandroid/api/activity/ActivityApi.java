/*
 * Wraps each activity endpoint in its own request object. Every nested class extends
 * CrmBaseRequest typed to its own Response, and its constructor builds a Retrofit call from the
 * shared static service and hands it to setApiCall. The service is created once, when the class is
 * first loaded, from CrmApiClient and CrmApplication.instance, so the application instance must
 * exist before any request here is constructed. Each Response extends PccStatusResponse and adds
 * only the payload fields for that call.
 */
package com.norsatix.crmandroid.api.activity;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.activity.model.Activity;

import java.util.List;

public class ActivityApi implements IRetrofitDataObj {

    /**
     * One Retrofit proxy shared by every nested request class; it is assigned only in the static
     * block below.
     */
    static private ActivityRetroService service;

    static {
        // Runs on first use of ActivityApi or any nested request, so a null
        // CrmApplication.instance at that moment would break every request class here.
        service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, ActivityRetroService.class);
    }

    public static class Create extends CrmBaseRequest<Create.Response> {
        public Activity activity;

        public Create(Activity activity) {
            this.activity = activity;
            // The request object itself is the POST body, so its public activity field carries the
            // data sent.
            setApiCall(service.create(this));
        }

        public static class Response extends PccStatusResponse {
            public Activity activity;
            public int activityId;
        }
    }

    public static class Update extends CrmBaseRequest<Update.Response> {
        public Activity activity;

        public Update(Activity activity) {
            this.activity = activity;
            // The id is unboxed into the int path parameter, so both activity and
            // activity.activityId must be non-null or the constructor throws NullPointerException.
            setApiCall(service.update(this, activity.activityId));
        }

        public static class Response extends PccStatusResponse {
            public Activity activity;
            public int activityId;
        }
    }

    public static class RetrieveById extends CrmBaseRequest<RetrieveById.Response> {
        public RetrieveById(int activityId) {
            setApiCall(service.retrieveById(activityId));
        }

        public static class Response extends PccStatusResponse {
            public Activity activity;
            public int activityId;
        }
    }

    public static class RetrieveList extends CrmBaseRequest<RetrieveList.Response> {
        public RetrieveList(Integer entityId, Integer userId, Integer statusId, Integer typeId, String minSchedDate, String maxSchedDate) {
            // All filters are nullable; Retrofit leaves out a query parameter whose value is null,
            // so passing null drops that filter from the URL.
            setApiCall(service.retrieveList(entityId, userId, statusId, typeId, minSchedDate, maxSchedDate));
        }

        public static class Response extends PccStatusResponse {
            public List<Activity> activities;
        }
    }

    public static class TypePicklist extends CrmBaseRequest<TypePicklist.Response> {
        public TypePicklist() {
            setApiCall(service.typePicklist());
        }

        public static class Response extends PccStatusResponse {
            public List<Activity.Type> activityTypes;
        }
    }

    public static class SubTypePicklist extends CrmBaseRequest<SubTypePicklist.Response> {
        public SubTypePicklist(int activityTypeId) {
            setApiCall(service.subTypePicklist(activityTypeId));
        }

        public static class Response extends PccStatusResponse {
            public List<Activity.SubType> activitySubTypes;
        }
    }

    public static class StatusPicklist extends CrmBaseRequest<StatusPicklist.Response> {
        public StatusPicklist() {
            setApiCall(service.statusPicklist());
        }

        public static class Response extends PccStatusResponse {
            public List<Activity.Status> activityStatus;
        }
    }

    public static class PriorityPicklist extends CrmBaseRequest<PriorityPicklist.Response> {
        public PriorityPicklist() {
            setApiCall(service.priorityPicklist());
        }

        public static class Response extends PccStatusResponse {
            public List<Activity.Priority> priorities;
        }
    }

    public static class ResultPicklist extends CrmBaseRequest<ResultPicklist.Response> {
        public ResultPicklist() {
            setApiCall(service.resultPicklist());
        }

        public static class Response extends PccStatusResponse {
            public List<Activity.Result> results;
        }
    }

    public static class FollowUpDefault extends CrmBaseRequest<FollowUpDefault.Response> {
        public FollowUpDefault(int entityId) {
            // entityId is a primitive int, so this query parameter is always sent.
            setApiCall(service.followUpDefault(entityId));
        }

        public static class Response extends PccStatusResponse {
            public boolean isFollowupDefaultToYes;
        }
    }
}
