package com.zenlatix.criteres;



import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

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
}
