// Stand-in for butterknife.Bind, the field annotation of ButterKnife 7 that the served ButterKnife 10
// no longer has. The annotation only: the generated *_ViewBinding classes do the binding.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
