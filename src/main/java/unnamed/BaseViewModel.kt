package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The app's view-model base. */
open class BaseViewModel : ViewModel()

/** The view models' observable value. */
typealias MutableValue<T> = MutableLiveData<T>
