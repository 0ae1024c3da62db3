/*
 * Gathers the locations of five .gapp asset files packaged in this component's bundle and offers
 * them as a set of URLs. startup fills the set and shutdown empties it, so getAssets returns the
 * files only between the two calls.
 */
package com.gs.gapp.language.dsl.function;

import com.gs.gapp.language.gapp.resource.gapp.GappParserExtension;

import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.osgi.service.component.ComponentContext;

public class FunctionParserExtension implements GappParserExtension {

    /**
     * Filled by startup and emptied by shutdown; getAssets returns this same instance, so callers
     * see later changes.
     */
    final Set<URL> result = new HashSet<URL>();

    // =================================================================================================================
    // Activate
    // =================================================================================================================

    public void startup(final ComponentContext contextParameter, final Map<String, ?> propertiesParameter) {
        // Each path is resolved against this component's own bundle, so the files must be packaged
        // under assets/function there.
        this.result.add(contextParameter.getBundleContext().getBundle().getResource("assets/function/FunctionModuleTypes.gapp"));
        this.result.add(contextParameter.getBundleContext().getBundle().getResource("assets/function/FunctionElementDefinitions.gapp"));
        this.result.add(contextParameter.getBundleContext().getBundle().getResource("assets/function/FunctionOptions.gapp"));
        this.result.add(contextParameter.getBundleContext().getBundle().getResource("assets/function/ServiceElementDefinitions.gapp"));
        this.result.add(contextParameter.getBundleContext().getBundle().getResource("assets/function/ServiceOptions.gapp"));
    }

    // =================================================================================================================
    // Deactivate
    // =================================================================================================================

    public void shutdown(final ComponentContext contextParameter, final Map<String, String> propertiesParameter) {
        // Clearing rather than replacing the set also empties any instance already handed out by
        // getAssets.
        this.result.clear();
    }

    /**
     * Empty before startup and after shutdown.
     */
    public Set<URL> getAssets() {
        return result;
    }

}
