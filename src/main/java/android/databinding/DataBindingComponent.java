package android.databinding;

/** The component handed to the bindings; the app's bindings use no binding adapters, so it has no members. */
public interface DataBindingComponent {
}
