/*
 * Checks that PresenterRegistry maps each model class to its presenter by exact class. The map
 * holds 115 entries, nested model classes get presenters of their own, and a parent model and its
 * nested class get different instances. A subclass of a registered model, an unregistered base
 * class and null all get null rather than a match found through inheritance.
 */
package com.kwad.sdk.core.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.report.ReportBatch;
import com.kwad.sdk.core.request.model.ImpressionInfo;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.live.mode.LiveInfo;

import org.junit.Test;

public class PresenterRegistryTest {
    /**
     * Declared only to show that lookup does not fall back to AdInfo's registration.
     */
    static class DerivedAdInfo extends AdInfo {
    }

    @Test
    public void looksUpEachModelByItsExactClass() {
        // Pins the registry's size, so adding or removing a model means updating this number.
        assertEquals(115, PresenterRegistry.presenters.size());
        assertTrue(PresenterRegistry.getPresenter(AdInfo.class) instanceof AdInfoPresenter);
        assertTrue(PresenterRegistry.getPresenter(AdInfo.AdMaterialInfo.MaterialFeature.class) instanceof MaterialFeaturePresenter);
        assertTrue(PresenterRegistry.getPresenter(LiveInfo.User.HeadUrl.class) instanceof LiveUserHeadUrlPresenter);
        assertTrue(PresenterRegistry.getPresenter(ImpressionInfo.Item.class) instanceof ImpressionInfoItemPresenter);
        assertTrue(PresenterRegistry.getPresenter(ReportBatch.Item.class) instanceof ReportBatchItemPresenter);
        assertNotSame(PresenterRegistry.getPresenter(LiveInfo.class), PresenterRegistry.getPresenter(LiveInfo.User.class));
    }

    @Test
    public void unregisteredSubclassOrNullGetsNull() {
        assertNull(PresenterRegistry.getPresenter(DerivedAdInfo.class));
        assertNull(PresenterRegistry.getPresenter(BaseModel.class));
        assertNull(PresenterRegistry.getPresenter(null));
    }
}
