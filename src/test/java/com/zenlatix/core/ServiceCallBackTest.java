/*
 * Feeds hand-built successful responses straight into ServiceCallBack.onResponse and records what
 * the callback passes on. The answer's status string decides which handler runs. A
 * "ZenlatixContext" header carrying user JSON signs that user in on the application, which the
 * second test reads back.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Headers;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallBackTest {

    /**
     * Slot 0 holds the result and slot 1 the error message. Both stay null until their handler
     * runs, so a null shows that a handler was not called.
     */
    private final String[] received = new String[2];

    private ServiceCallBack<String> callBack;

    @Before
    public void setUp() {
        callBack = new ServiceCallBack<String>(ZenlatixApplication.zenlatixApplication) {
            @Override
            public void onServiceResponse(String result) {
                received[0] = result;
            }

            @Override
            public void onServiceError(ServiceAnswer<String> serviceAnswer) {
                received[1] = serviceAnswer.getErrorMessage();
            }
        };
    }

    private void answer(String json, Headers headers) {
        // The TypeToken keeps the generic type, so "results" is read as a String.
        ServiceAnswer<String> body = new Gson().fromJson(json, new TypeToken<ServiceAnswer<String>>() {}.getType());
        // No call object is passed; only the response is given.
        callBack.onResponse(null, Response.success(body, headers));
    }

    @Test
    public void theStatusOfTheAnswerChoosesBetweenResultsAndError() {
        // Status "1" reaches only the error handler, which gets the error message.
        answer("{\"status\":\"1\",\"errorMessage\":\"Compte inconnu\"}", Headers.of());
        assertNull(received[0]);
        assertEquals("Compte inconnu", received[1]);

        // Status "0" reaches the result handler with "results".
        answer("{\"status\":\"0\",\"results\":\"ok\"}", Headers.of());
        assertEquals("ok", received[0]);
    }

    @Test
    public void theUserContextOfAnAnswerSignsTheBankCustomerIn() {
        // The header's value is the user as JSON, with the agency nested inside it.
        answer("{\"status\":\"0\",\"results\":\"ok\"}", Headers.of("ZenlatixContext",
                "{\"nom\":\"Martin\",\"prenom\":\"Lea\",\"apiKey\":\"key-1\",\"agency\":{\"id\":\"bpce-etab-7\",\"mail\":\"conseil@bank.example\"}}"));

        assertEquals("Martin", ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser().getNom());
        assertEquals("key-1", ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser().getApiKey());
        // The nested agency comes back through getBank, and its id is checked.
        assertEquals("bpce-etab-7", ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser().getBank().getId());
    }
}
