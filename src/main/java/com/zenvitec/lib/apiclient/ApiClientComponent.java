package com.zenvitec.lib.apiclient;

import com.google.gson.Gson;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;

import retrofit2.Retrofit;

public interface ApiClientComponent {
  UnitServiceApi unitServiceApi();

  interface Builder {
    Builder apiClientModule(ApiClientModule apiClientModule);

    Builder retrofit(Retrofit retrofit);

    Builder gson(Gson gson);

    ApiClientComponent build();
  }
}
