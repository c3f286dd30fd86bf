/*
 * Builds view models from the initializers given at construction, matched on the exact requested
 * class. If nothing matches, or the last match gives null, require throws IllegalArgumentException
 * naming the class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The last initializer registered for the class decides the result.
        var viewModel: T? = null
        for (initializer in initializers) {
            // Class equality is exact, so an initializer for a subclass or superclass does not
            // match.
            if (initializer.clazz == modelClass) {
                // The creation extras are handed to the initializer, so it can read creation-time
                // data.
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }

        require(viewModel != null) { "No initializer set for given class ${modelClass.name}" }

        return viewModel
    }
}
