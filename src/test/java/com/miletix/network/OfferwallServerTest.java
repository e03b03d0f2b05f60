package com.miletix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miletix.model.ScratchCard;
import com.miletix.model.ScratchCardGroup;
import com.miletix.network.protocols.BuyScratchResponse;
import com.miletix.network.protocols.ClaimScratchRewardResponse;
import com.miletix.network.protocols.GetOffersResponse;
import com.miletix.network.protocols.SignInResponse;
import com.zenvitec.lib.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.AppApi;
import localserver.LocalServer;

/**
 * The offerwall's server rules through the app's network layer and models: a scratch card is used
 * once, its bonus is claimed once, new cards cost carats only when none are left.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallServerTest {

    private final Gson gson = new Gson();
    private String email;
    private String sessionKey;

    @Before
    public void setUp() throws Exception {
        LocalServer.get();
        email = "scratch" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        DefaultHttpResponse signUp = post("/signUp", "email", email, "password", "0a1b2c", "sex", "male",
                "birthday", "1990-01-01", "deviceId", "v2|device-" + UUID.randomUUID());
        sessionKey = gson.fromJson(signUp.getResult(), SignInResponse.class).getSessionKey();
        AppApi.credit(email, 100);
    }

    private DefaultHttpResponse post(String path, String... params) throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ServerUrl.of("https://api.lockscreen.example" + path));
        if (sessionKey != null) builder.addParam("sessionKey", sessionKey);
        for (int i = 0; i < params.length; i += 2) builder.addParam(params[i], params[i + 1]);
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        builder.build().post((status, response) -> {
            answer.set(response);
            done.countDown();
        });
        assertTrue("no answer from " + path, StorePurchaseTest.answered(done));
        return answer.get();
    }

    private ScratchCardGroup scratchGroup(String... params) throws Exception {
        return gson.fromJson(post("/getOffers", params).getResult(), GetOffersResponse.class).getScratchCardGroups().get(0);
    }

    private int balance() throws Exception {
        return gson.fromJson(post("/me").getResult(), JsonObject.class).get("availableBalance").getAsInt();
    }

    @Test
    public void scratchCardUsedOnceAndBonusClaimedOnce() throws Exception {
        ScratchCard card = scratchGroup().getItems().get(0);
        int scratchId = gson.fromJson(post("/buyScratch", "cardId", String.valueOf(card.getId())).getResult(),
                BuyScratchResponse.class).getScratch().getId();
        assertEquals(ServerCode.INVALID_PARAMETER, post("/buyScratch", "cardId", String.valueOf(card.getId())).getServerCode());

        ClaimScratchRewardResponse claim = gson.fromJson(post("/claimScratchReward", "scratchId", String.valueOf(scratchId)).getResult(),
                ClaimScratchRewardResponse.class);
        assertEquals(105, (int) claim.getCurrentBalance());
        assertEquals(ServerCode.INVALID_PARAMETER, post("/claimScratchReward", "scratchId", String.valueOf(scratchId)).getServerCode());
        assertEquals(1, gson.fromJson(post("/getScratchRewards").getResult(), JsonObject.class).getAsJsonArray("scratchRewards").size());
    }

    @Test
    public void moreCardsCostCaratsOnlyWhenNoneAreLeft() throws Exception {
        ScratchCardGroup group = scratchGroup();
        assertEquals(ServerCode.INVALID_PARAMETER, post("/getOffers", "caratsForMoreCards", "10").getServerCode());
        for (ScratchCard card : group.getItems()) post("/buyScratch", "cardId", String.valueOf(card.getId()));
        assertEquals(1, scratchGroup().getBuyable());

        assertEquals(3, scratchGroup("caratsForMoreCards", "10").getItems().size());
        assertEquals(90, balance());
    }
}
