// Stand-in for androidx.databinding:databinding-runtime (not served). The generated component
// interface; this app's binding adapters are static, so it names no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
