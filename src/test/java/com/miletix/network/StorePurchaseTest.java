package com.miletix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miletix.model.Product;
import com.miletix.model.Store;
import com.miletix.network.protocols.BuyProductResponse;
import com.miletix.network.protocols.GetProductsResponse;
import com.miletix.network.protocols.GetStoresResponse;
import com.miletix.network.protocols.SignInResponse;
import com.zenvitec.lib.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import localserver.AppApi;
import localserver.LocalServer;

/**
 * A store's product bought through the app's network layer and models against the local server:
 * the balance falls by the price; a stale price is refused with the current product.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {

    /** Answers come on the UI thread: runs its queue until the answer is in (at most 10 s). */
    static boolean answered(CountDownLatch done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return done.getCount() == 0;
    }

    private final Gson gson = new Gson();
    private String email;
    private String sessionKey;

    @Before
    public void setUp() throws Exception {
        LocalServer.get();
        email = "buyer" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        DefaultHttpResponse signUp = post("/signUp", "email", email, "password", "0a1b2c", "sex", "male",
                "birthday", "1990-01-01", "deviceId", "v2|device-" + UUID.randomUUID());
        sessionKey = gson.fromJson(signUp.getResult(), SignInResponse.class).getSessionKey();
        AppApi.credit(email, 5000);
    }

    private DefaultHttpResponse post(String path, String... params) throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ServerUrl.of("https://api.lockscreen.example" + path));
        for (int i = 0; i < params.length; i += 2) builder.addParam(params[i], params[i + 1]);
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        builder.build().post((status, response) -> {
            answer.set(response);
            done.countDown();
        });
        assertTrue("no answer from " + path, answered(done));
        return answer.get();
    }

    private Product firstProduct() throws Exception {
        GetStoresResponse stores = gson.fromJson(post("/getStores", "sessionKey", sessionKey).getResult(), GetStoresResponse.class);
        Store store = stores.getStoreGroups().get(0).getStores().get(0);
        DefaultHttpResponse products = post("/getProducts", "sessionKey", sessionKey, "storeId", String.valueOf(store.getStoreId()));
        return gson.fromJson(products.getResult(), GetProductsResponse.class).getProducts().get(0);
    }

    private int balance() throws Exception {
        JsonObject me = gson.fromJson(post("/me", "sessionKey", sessionKey).getResult(), JsonObject.class);
        return me.get("availableBalance").getAsInt();
    }

    @Test
    public void productBoughtAndBalanceFalls() throws Exception {
        Product product = firstProduct();
        DefaultHttpResponse bought = post("/buy", "sessionKey", sessionKey, "productId", String.valueOf(product.getProductId()),
                "price", String.valueOf(product.getPrice()), "fields", "{}");
        assertEquals(bought.getMessage(), ServerCode.SUCCESS, bought.getServerCode());
        assertTrue(gson.fromJson(bought.getResult(), BuyProductResponse.class).getNotice().length() > 0);
        assertEquals(5000 - product.getPrice(), balance());
    }

    @Test
    public void stalePriceOrShortBalanceIsRefused() throws Exception {
        Product product = firstProduct();
        DefaultHttpResponse stale = post("/buy", "sessionKey", sessionKey, "productId", String.valueOf(product.getProductId()),
                "price", String.valueOf(product.getPrice() - 1), "fields", "{}");
        assertEquals(ServerCode.BUZZSTORE_BUY_FAIL_PRICECHANGED, stale.getServerCode());
        assertEquals(product.getPrice(), gson.fromJson(stale.getResult(), BuyProductResponse.class).getProduct().getPrice());

        post("/buy", "sessionKey", sessionKey, "productId", String.valueOf(product.getProductId()),
                "price", String.valueOf(product.getPrice()), "fields", "{}");
        DefaultHttpResponse second = post("/buy", "sessionKey", sessionKey, "productId", String.valueOf(product.getProductId()),
                "price", String.valueOf(product.getPrice()), "fields", "{}");
        assertEquals(ServerCode.BUZZSTORE_BUY_FAIL, second.getServerCode());
        assertEquals(5000 - product.getPrice(), balance());
    }
}
