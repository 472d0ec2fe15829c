/*
 * Builds view models from class-to-lambda initializers and needs extras to do so. The plain create
 * always throws. The extras overload invokes every initializer whose class equals the requested
 * one, passing each the extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

public class ViewModelFactory(
    @JvmField vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras): T {
        // The last initializer registered for the class wins
        var viewModel: T? = null
        for (item in initializers) {
            if (item.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = item.initializer.invoke(extras) as? T
            }
        }
        // Throws IllegalArgumentException naming the class when no initializer matched it.
        return requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }
    }
}
