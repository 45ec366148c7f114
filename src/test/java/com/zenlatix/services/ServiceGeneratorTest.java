/*
 * Checks that a login request from ServiceGenerator's LoginService reaches the callback that
 * matches the backend's answer: the User on acceptance, the error message on refusal. Each test
 * starts the backend through TestBackend.start, then calls login, which clears the shared answer
 * slots, enqueues the request and pumps the main looper until a slot is filled. The assertions
 * read the slots only after login returns. The second test also shows that a request with no
 * credentials is identified by the user API key saved in shared preferences.
 */
package com.zenlatix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlatix.TestBackend;
import com.zenlatix.entities.LoginUser;
import com.zenlatix.entities.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 holds the User from onServiceResponse and slot 1 the error text from onServiceError;
     * login reads them as its stop condition.
     */
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        TestBackend.start(app);
    }

    private void login(LoginUser loginUser) {
        // Both slots are cleared first, so an answer left over from the previous login cannot end
        // the wait at once.
        answer[0] = answer[1] = null;
        ServiceGenerator.createService(LoginService.class, app).loginAccount(loginUser)
                .enqueue(new ServiceCallBack<User>(app) {
                    @Override
                    public void onServiceResponse(User user) {
                        answer[0] = user;
                    }

                    @Override
                    public void onServiceError(ServiceAnswer<User> serviceAnswer) {
                        answer[1] = serviceAnswer.getErrorMessage();
                    }
                });
        // The callbacks land on the main looper, which Robolectric runs only when idled, so it is
        // idled in a loop. The ten-second deadline ends the wait if neither callback fires; the
        // assertions then meet null slots.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && answer[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void anAcceptedRequestReachesOnServiceResponseAndARefusedOneOnServiceError() {
        login(new LoginUser("demo@zenlatix.fr", "demo1234"));
        assertEquals("demo-user-key", ((User) answer[0]).getUserApiKey());
        assertEquals("Martin", ((User) answer[0]).getNom());

        login(new LoginUser("demo@zenlatix.fr", "wrong"));
        assertNull(answer[0]);
        assertEquals("Mot de passe incorrect", answer[1]);
    }

    @Test
    public void theStoredUserApiKeyIdentifiesTheAccount() {
        // An empty LoginUser with no stored key is refused with the not-connected message.
        login(new LoginUser());
        assertEquals("Vous n'êtes pas connecté", answer[1]);

        // commit() writes synchronously, so the key is in USER_LOGIN before the next request is
        // built, and that same empty request then resolves to the demo account.
        app.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit()
                .putString("USER_API_KEY", "demo-user-key").commit();
        login(new LoginUser());
        assertEquals("demo@zenlatix.fr", ((User) answer[0]).getMail());
    }
}
