// Stand-in for Realm (io.realm): marks a field that must not be null (not checked here).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Required {
}
