/*
 * Pairs a view model class with a lambda that builds it from extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

public class ViewModelInitializer<T : ViewModel>(
    @JvmField public val viewModelClass: Class<T>,
    @JvmField public val initializer: CreationExtras.() -> T,
)
