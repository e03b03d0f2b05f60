package com.zenvitec.lottery.api;

import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest;
import com.zenvitec.lottery.model.V1LotteryTicket;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The lottery service: the user's ticket in the running lottery and the daily draw. */
public interface LotteryServiceApi {
    @GET("v1/lottery_tickets/active")
    Observable<V1LotteryTicket> getActiveLotteryTicket();

    @Headers({"Content-Type:application/json"})
    @POST("v1/lottery_tickets/draw")
    Observable<V1LotteryTicket> drawLotteryTicket(@Body V1DrawLotteryTicketRequest body);
}
