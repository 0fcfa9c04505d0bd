/*
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of the proxy classes
 * that Realm's build plugin generates for each model class. No plugin runs here, so no model object
 * is ever a proxy and the models' constructors skip the call.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
