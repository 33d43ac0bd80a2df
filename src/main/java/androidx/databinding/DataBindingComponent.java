package androidx.databinding;

/**
 * Generated per app by the data-binding compiler in a Gradle build; databinding-runtime refers to it
 * but does not contain it. Empty: the app declares no instance @BindingAdapter methods, so there is
 * no adapter instance to hand out.
 */
public interface DataBindingComponent {
}
