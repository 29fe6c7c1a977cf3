/*
 * Builds request objects for dashboard report data, all backed by one ReportRetroService created
 * when the class is first loaded and shared by every nested request. RetrieveChartV2 fetches one
 * tile by sequence number. RetrieveChartDetailV2.createChartDetail turns a chart key and a set of
 * filters into a paged detail request. RetrieveDetailByFilterId.createDetailRequest turns a
 * numeric tile type into a request for the detail behind a stored filter id. Each constructor only
 * hands its prepared Call to setApiCall, and nothing here executes it; each response type extends
 * PccStatusResponse and adds the typed payload.
 */
package com.norsatix.crmandroid.api.report;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.entity.model.PagingInfo;
import com.norsatix.crmandroid.api.report.model.FilterParam;
import com.norsatix.crmandroid.api.report.model.SalesActivity;
import com.norsatix.crmandroid.api.report.model.Tile;

import crm.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;

public class ReportApi implements IRetrofitDataObj
{
	/**
	 * Created once from CrmApiClient during static initialization, so whatever
	 * CrmApplication.instance holds when ReportApi is first used is the value passed in; every
	 * request class below builds its Call from this single instance.
	 */
	private static ReportRetroService service = CrmApiClient.getInstance()
															.createPrimaryService(CrmApplication.instance, ReportRetroService.class);

	/**
	 * Retrieves tile information for a specific sequence number
     */
	public static class RetrieveChartV2 extends CrmBaseRequest<RetrieveChartV2.Response>
	{
		/**
		 * The Call is built at construction, so the sequence number is fixed for each request
		 * object; the int is boxed into the Integer path argument.
		 */
		public RetrieveChartV2(int sequenceNo)
		{
			this.setApiCall(service.retrieveChartV2(sequenceNo));
		}

		public static class Response extends PccStatusResponse
		{
            /**
             * The single tile returned for the requested sequence number.
             */
            public Tile tile;
        }
	}

	/**
	 * Abstract holder of a static factory and the request classes it returns; it cannot be
	 * instantiated itself.
	 */
	public static abstract class RetrieveChartDetailV2
	{
		/**
		 * offset and pageSize pass straight through to whichever endpoint is chosen. The raw
		 * CrmBaseRequest return means callers must know the concrete class to read the response. A
		 * null sequenceNoStr throws NullPointerException at the String switch. filters, and the
		 * date-range fields each branch reads (leadDate, moveInDate, activityDate), must be
		 * non-null.
		 */
		public static CrmBaseRequest createChartDetail(int offset, int pageSize, String sequenceNoStr, FilterParam.Filters filters)
		{
			// Lead and move-in date ranges are formatted as ISO dates; only the activity branch
			// swaps in the ISO date-time format.
			SimpleDateFormat longDateFormat = DateUtil.isoDateFormat;

			// -1 is left for any key not matched below, and that value reaches the default branch.
			// Matching is exact and case-sensitive, so "leadsbysource" gives 0, but
			// "LeadsBySource" stays -1 and yields a lost-leads request.
			int chartType = -1;
			switch (sequenceNoStr)
			{
				case "leadsbysource":
					chartType = 0;
					break;
				case "referralsbyaccount":
					chartType = 1;
					break;
				case "activity":
					chartType = 2;
					break;
				case "openleads":
					chartType = 3;
					break;
				case "conversionrate":
					chartType = 4;
					break;
				case "lostleads":
					chartType = 5;
					break;
			}

			// Arguments go to the service positionally and are mostly Strings, so each list must
			// follow the parameter order of the matching ReportRetroService method; swapping two
			// would still compile but would send the values under the wrong query names.
			switch (chartType)
			{
				case 0:
				{
					LeadBySource leadBySource = new LeadBySource(service.retrieveLeadsBySourceDetailV2(offset, pageSize,
																									   filters.getSourceTypeSearchStr(),
																									   filters.getStatusSearchStr(),
																									   filters.getFacilitiesSearchStr(),
																									   filters.getLeadRatingSearchStr(),
																									   filters.getAssociatedAccountSearchStr(),
																									   filters.getPayerTypeSearchStr(),
																									   filters.getLeadSubjectSearchStr(),
																									   filters.leadDate.getStartDateStr(longDateFormat),
																									   filters.leadDate.getEndDateStr(longDateFormat)));
					return leadBySource;
				}
				case 1:
				{
					// Unlike leads by source, this endpoint takes the move-in date range first and
					// the lead date range later in its list.
					ReferralByAccount referralsByAccount = new ReferralByAccount(service.retrieveReferralsByAccountDetailV2(offset, pageSize,
																															filters.moveInDate.getStartDateStr(longDateFormat),
																															filters.moveInDate.getEndDateStr(longDateFormat),
																															filters.getAssociatedAccountSearchStr(),
																															filters.getLeadSubjectSearchStr(),
																															filters.leadDate.getStartDateStr(longDateFormat),
																															filters.leadDate.getEndDateStr(longDateFormat),
																															filters.getFacilitiesSearchStr(),
																															filters.getSourceTypeSearchStr(),
																															filters.getStatusSearchStr()));
					return referralsByAccount;
				}
				case 2:
				{
					// The activity range is sent as minSchedDate and maxSchedDate with date-time
					// precision, along with the owner, status, type, subtype, priority and
					// category strings.
					SimpleDateFormat detailFormat = DateUtil.isoDateTimeFormat;
					Activity activity = new Activity(service.retrieveActivityDetailV2(offset, pageSize,
																					  filters.getOwnerSearchStr(),
																					  filters.getStatusSearchStr(),
																					  filters.getActivityTypeSearchStr(),
																					  filters.getSubTypeSearchStr(),
																					  filters.getPrioritySearchStr(),
																					  filters.getCategorySearchStr(),
																					  filters.activityDate.getStartDateStr(detailFormat),
																					  filters.activityDate.getEndDateStr(detailFormat)));
					return activity;
				}
				case 3:
				{
					OpenLead openLeads = new OpenLead(service.retrieveOpenLeadsDetailV2(offset, pageSize,
																						 filters.getFacilitiesSearchStr(),
																						 filters.moveInDate.getStartDateStr(longDateFormat),
																						 filters.moveInDate.getEndDateStr(longDateFormat),
																						 filters.getLeadRatingSearchStr(),
																						 filters.getLeadSubjectSearchStr(),
																						 filters.leadDate.getStartDateStr(longDateFormat),
																						 filters.leadDate.getEndDateStr(longDateFormat),
																						 filters.getPayerTypeSearchStr(),
																						 filters.getAssociatedAccountSearchStr(),
																						 filters.getStatusSearchStr()));
					return openLeads;
				}
				case 4:
				{
					// The only branch that sends status reasons, and it sends both the lead and
					// the move-in date ranges.
					ConversionRate conversionRate = new ConversionRate(service.retrieveConversionRateDetailV2(offset, pageSize,
																											   filters.getSourceTypeSearchStr(),
																											   filters.getStatusSearchStr(),
																											   filters.getStatusReasonSearchStr(),
																											   filters.leadDate.getStartDateStr(longDateFormat),
																											   filters.leadDate.getEndDateStr(longDateFormat),
																											   filters.getFacilitiesSearchStr(),
																											   filters.getAssociatedAccountSearchStr(),
																											   filters.getLeadRatingSearchStr(),
																											   filters.getPayerTypeSearchStr(),
																											   filters.getLeadSubjectSearchStr(),
																											   filters.moveInDate.getStartDateStr(longDateFormat),
																											   filters.moveInDate.getEndDateStr(longDateFormat)));
					return conversionRate;
				}
				case 5:
				default:
				{
					// Unknown chart types fall back to the lost leads detail
					LostLead lostLeads = new LostLead(service.retrieveLostLeadsDetailV2(offset, pageSize,
																						filters.getFacilitiesSearchStr(),
																						filters.getStatusSearchStr(),
																						filters.getLeadSubjectSearchStr(),
																						filters.getAssociatedAccountSearchStr(),
																						filters.getSourceTypeSearchStr(),
																						filters.leadDate.getStartDateStr(longDateFormat),
																						filters.leadDate.getEndDateStr(longDateFormat),
																						filters.moveInDate.getStartDateStr(longDateFormat),
																						filters.moveInDate.getEndDateStr(longDateFormat)));
					return lostLeads;
				}
			}
		}

		/**
		 * Retrieves the details behind the Leads By Source chart
         */
		public static class LeadBySource extends CrmBaseRequest<LeadBySource.Response>
		{
			/**
			 * Unlike RetrieveChartV2, these request classes receive an already built Call, so
			 * createChartDetail alone decides the endpoint and its arguments; the Call's response
			 * type must match this class.
			 */
			public LeadBySource(Call<Response> call)
			{
				this.setApiCall(call);
			}

			public static class Response extends PccStatusResponse
			{
				public PagingInfo pagingInfo;
				/**
				 * The element type is written out in full because this nested request class shares
				 * the simple name LeadBySource with the model class; the same holds for the other
				 * lead lists below.
				 */
				public List<com.norsatix.crmandroid.api.report.model.LeadBySource> leads;
			}
		}

		/**
		 * Retrieves the details behind the Lost Leads chart
         */
		public static class LostLead extends CrmBaseRequest<LostLead.Response>
		{
			public LostLead(Call<Response> call)
			{
				this.setApiCall(call);
			}

			public static class Response extends PccStatusResponse
			{
				public PagingInfo pagingInfo;
				public List<com.norsatix.crmandroid.api.report.model.LostLead> leads;
			}
		}

		/**
		 * Retrieves the details behind the Conversion Rate chart
         */
		public static class ConversionRate extends CrmBaseRequest<ConversionRate.Response>
		{
			public ConversionRate(Call<Response> call)
			{
				this.setApiCall(call);
			}

			public static class Response extends PccStatusResponse
			{
				public PagingInfo pagingInfo;
				public List<com.norsatix.crmandroid.api.report.model.ConversionRate> leads;
			}
		}

		/**
		 * Retrieves the details behind the Referrals by Account chart
         */
		public static class ReferralByAccount extends CrmBaseRequest<ReferralByAccount.Response>
		{
			public ReferralByAccount(Call<Response> call)
			{
				this.setApiCall(call);
			}

			public static class Response extends PccStatusResponse
			{
				public PagingInfo pagingInfo;
				public List<com.norsatix.crmandroid.api.report.model.ReferralByAccount> leads;
			}
		}

		/**
		 * Retrieves the details behind the Open Leads chart
         */
		public static class OpenLead extends CrmBaseRequest<OpenLead.Response>
		{
			public OpenLead(Call<Response> call)
			{
				this.setApiCall(call);
			}

			public static class Response extends PccStatusResponse
			{
				public PagingInfo pagingInfo;
				public List<com.norsatix.crmandroid.api.report.model.OpenLead> leads;
			}
		}

		/**
		 * Retrieves the details behind the Activity chart
         */
		public static class Activity extends CrmBaseRequest<Activity.Response>
		{
			public Activity(Call<Response> call)
			{
				this.setApiCall(call);
			}

			public static class Response extends PccStatusResponse
			{
				public PagingInfo pagingInfo;
				/**
				 * Activity detail returns its rows as activities rather than leads.
				 */
				public List<SalesActivity> activities;
			}
		}
	}

	/**
	 * Second family of detail requests, keyed by a stored filter id instead of explicit filter
	 * values.
	 */
	public static abstract class RetrieveDetailByFilterId
	{
		/**
		 * Tile types 1, 2, 4, 5 and 6 map to leads by source, open leads, conversion rate, lost
		 * leads and referrals by account. 3 and every other value, e.g. 0 or 7, get an Activity
		 * request. This numbering differs from the 0 to 5 chart types in createChartDetail, where
		 * 0 is leads by source and 5 is lost leads.
		 */
		public static CrmBaseRequest createDetailRequest(int tileType, int filterId)
		{
			switch (tileType)
			{
				case 1:
				{
					return new LeadBySource(filterId);
				}
				case 2:
				{
					return new OpenLead(filterId);
				}
				case 4:
				{
					return new ConversionRate(filterId);
				}
				case 5:
				{
					return new LostLead(filterId);
				}
				case 6:
				{
					return new ReferralByAccount(filterId);
				}
				default:
				{
					return new Activity(filterId);
				}
			}
		}

        /**
         * Shared base for the by-filter responses: besides paging it carries a FilterParam, which
         * the V2 detail responses do not.
         */
        public abstract static class ReportDetailResponse extends PccStatusResponse
        {
            public PagingInfo pagingInfo;
            public FilterParam filter;
        }

		/**
		 * Retrieves the details behind the Leads By Source chart
         */
		public static class LeadBySource extends CrmBaseRequest<LeadBySource.Response>
		{
			public LeadBySource(int filterId)
			{
				// All six by-filter service methods request the same URL with the same filterId,
				// and only the declared response type differs. So the class chosen in
				// createDetailRequest, not the server path, decides which list field the body is
				// read into.
				this.setApiCall(service.retrieveLeadBySourceDetailByFilterId(filterId));
			}

			public static class Response extends ReportDetailResponse
			{
				public List<com.norsatix.crmandroid.api.report.model.LeadBySource> leads;
			}
		}

		/**
		 * Retrieves the details behind the Lost Leads chart
         */
		public static class LostLead extends CrmBaseRequest<LostLead.Response>
		{
			public LostLead(int filterId)
			{
				this.setApiCall(service.retrieveLostLeadDetailByFilterId(filterId));
			}

			public static class Response extends ReportDetailResponse
			{
				public List<com.norsatix.crmandroid.api.report.model.LostLead> leads;
			}
		}

		/**
		 * Retrieves the details behind the Conversion Rate chart
         */
		public static class ConversionRate extends CrmBaseRequest<ConversionRate.Response>
		{
			public ConversionRate(int filterId)
			{
				this.setApiCall(service.retrieveConversionRateDetailByFilterId(filterId));
			}

			public static class Response extends ReportDetailResponse
			{
				public List<com.norsatix.crmandroid.api.report.model.ConversionRate> leads;
			}
		}

		/**
		 * Retrieves the details behind the Referrals by Account chart
         */
		public static class ReferralByAccount extends CrmBaseRequest<ReferralByAccount.Response>
		{
			public ReferralByAccount(int filterId)
			{
				this.setApiCall(service.retrieveReferralByAccountDetailByFilterId(filterId));
			}

			public static class Response extends ReportDetailResponse
			{
				public List<com.norsatix.crmandroid.api.report.model.ReferralByAccount> leads;
			}
		}

		/**
		 * Retrieves the details behind the Open Leads chart
         */
		public static class OpenLead extends CrmBaseRequest<OpenLead.Response>
		{
			public OpenLead(int filterId)
			{
				this.setApiCall(service.retrieveOpenLeadDetailByFilterId(filterId));
			}

			public static class Response extends ReportDetailResponse
			{
				public List<com.norsatix.crmandroid.api.report.model.OpenLead> leads;
			}
		}

		/**
		 * Retrieves the details behind the Activity chart
         */
		public static class Activity extends CrmBaseRequest<Activity.Response>
		{
			public Activity(int filterId)
			{
				this.setApiCall(service.retrieveActivityDetailByFilterId(filterId));
			}

			public static class Response extends ReportDetailResponse
			{
				public List<SalesActivity> activities;
			}
		}
	}
}
