/*
 * Declares a service contract that hands out a set of asset URLs.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import java.net.URL;
import java.util.Set;

public interface GappParserExtension {

    Set<URL> getAssets();
}
