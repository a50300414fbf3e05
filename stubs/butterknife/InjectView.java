/*
 * Stand-in for ButterKnife 6's @InjectView (ButterKnife 7, which the build uses, names it @Bind).
 * store.StoreFragment2 still carries it; its views are bound by its $$ViewBinder like every
 * other screen's, so the annotation itself is only kept in the class file.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
