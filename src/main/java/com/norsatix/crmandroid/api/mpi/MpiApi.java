/*
 * Wraps the master patient index search, create, fetch and update endpoints as request classes
 * that bind their Retrofit call when constructed. All four share one service built from
 * CrmApiClient at class initialisation, and each nested Response holds the reply's payload, either
 * resident data or a resident id.
 */
package com.norsatix.crmandroid.api.mpi;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.mpi.model.Resident;

import java.util.List;

public class MpiApi implements IRetrofitDataObj {

  private static MpiRetroService service = CrmApiClient.getInstance()
      .createPrimaryService(CrmApplication.instance, MpiRetroService.class);

  public static class Search extends CrmBaseRequest<Search.Response> {

    public static class Response extends PccStatusResponse {

      public List<Resident> searchMpiVo;
    }

    public Search(String firstName, String lastName, Integer mpiNumber, String ssnSin,
        String dateOfBirth) {

      // Arguments go straight into query parameters; Retrofit leaves out any that are null, so
      // callers can search by any subset.
      setApiCall(service.search(firstName, lastName, mpiNumber, ssnSin, dateOfBirth));
    }
  }

  public static class Create extends CrmBaseRequest<Create.Response> {

    public static class Response extends PccStatusResponse {

      public int mpiId;
    }

    public Resident resident;

    public Create(Resident resident) {
      this.resident = resident;
      // The wrapper, not the bare Resident, is the POST body, so the resident is nested inside it
      // rather than sent at the top level.
      setApiCall(service.create(this));
    }
  }

  public static class RetrieveById extends CrmBaseRequest<RetrieveById.Response> {

    public static class Response extends PccStatusResponse {

      public Resident resident;
    }

    public RetrieveById(Integer mpiId) {
      setApiCall(service.retrieveById(mpiId));
    }
  }

  public static class Update extends CrmBaseRequest<Update.Response> {

    public static class Response extends PccStatusResponse {

      public int mpiId;
    }

    public Resident resident;

    public Update(Resident resident) {
      this.resident = resident;
      // The resident's own mpiId fills the URL path, so it must already hold the server-assigned
      // id; the body wraps the resident as in Create.
      setApiCall(service.update(this, resident.mpiId));
    }
  }
}
