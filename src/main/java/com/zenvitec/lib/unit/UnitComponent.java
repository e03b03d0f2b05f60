package com.zenvitec.lib.unit;

import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;

public interface UnitComponent {
  FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase();

  GetLockScreenUnitUseCase getLockScreenUnitUseCase();

  interface Builder {
    Builder apiClientComponent(ApiClientComponent apiClientComponent);

    Builder unitModule(UnitModule unitModule);

    UnitComponent build();
  }
}
