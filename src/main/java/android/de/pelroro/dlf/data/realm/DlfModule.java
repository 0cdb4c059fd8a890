/*
 * Declares a Realm library module that covers all Realm model classes of this library.
 */
package android.de.pelroro.dlf.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class DlfModule {
}
