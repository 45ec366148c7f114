package com.zenlatix.criteres;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests of the criteria screens share: the ads search the main screen sends with the
 * criteria (GET ads with Criteria.toMap()), and waiting for the in-process backend's answers.
 */
final class Searches {

    /** As the main screen searches: it saves the criteria, then asks GET ads with them. */
    static List<AssetLite> search(Criteria criteria) {
        criteria.save(ZenlatixApplication.zenlatixApplication);
        try {
            ServiceAnswer<List<AssetLite>> answer = ServiceGenerator.createService(AssetService.class,
                    ZenlatixApplication.zenlatixApplication).listAssets(criteria.toMap()).execute().body();
            if (!answer.isSuccess()) {
                throw new AssertionError(answer.getErrorMessage());
            }
            return answer.getResults();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Idles the main looper, where Retrofit's answers and filter results arrive, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
