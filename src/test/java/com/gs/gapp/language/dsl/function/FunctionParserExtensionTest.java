/*
 * Boots an embedded Felix OSGi framework, installs the jars holding four library classes and the
 * compiled classes as bundles, then checks through reflection that the published parser extension
 * service returns five asset URLs that can be opened. It also checks that stopping the bundle
 * empties that same set.
 */
package com.gs.gapp.language.dsl.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class FunctionParserExtensionTest {

    @Test
    public void startupHandsOutFiveAssetsAndShutdownEmptiesThem() throws Exception {
        final Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        // Storage is wiped on first init, so bundles cached by an earlier run are not reused.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        final Felix felix = new Felix(config);
        felix.start();
        final BundleContext context = felix.getBundleContext();
        for (final Class<?> type : new Class<?>[] { org.osgi.util.function.Function.class, org.osgi.util.promise.Promise.class,
                org.osgi.service.component.ComponentContext.class, org.apache.felix.scr.impl.Activator.class }) {
            // Each class's code source location is the jar or directory it was loaded from, and
            // that location is installed and started as a bundle.
            context.installBundle(type.getProtectionDomain().getCodeSource().getLocation().toString()).start();
        }
        // The reference prefix makes Felix use target/classes in place rather than copying it into
        // the cache.
        final Bundle bundle = context.installBundle("reference:" + new File("target/classes").toURI());
        bundle.start();
        // The service is found by its interface name string and called through reflection, so the
        // test never casts to the interface type.
        final Object service = context.getService(context.getAllServiceReferences(
                "com.gs.gapp.language.gapp.resource.gapp.GappParserExtension", null)[0]);
        final Set<?> assets = (Set<?>) service.getClass().getMethod("getAssets").invoke(service);
        assertEquals(5, assets.size());
        for (final Object asset : assets) {
            ((URL) asset).openStream().close();
        }
        bundle.stop();
        // The set checked here is the one returned before the stop, so the service must clear that
        // very set.
        assertTrue(assets.isEmpty());
        felix.stop();
    }
}
