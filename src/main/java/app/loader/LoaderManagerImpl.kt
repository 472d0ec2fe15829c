/*
 * Keeps async loaders in a ViewModel taken from the given store, so they live as long as that
 * store does. Each LoaderInfo is LiveData that registers as its loader's single listener. An
 * active observer starts a new load task, while going inactive only clears the started flag.
 * LoaderObserver answers a delivered value by setting the sign-in activity's result and finishing
 * it. Clearing the ViewModel cancels, detaches and resets every loader, then empties the array.
 */
package app.loader

import androidx.core.util.b_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodel.MutableCreationExtras
import collection.SparseObjectArray
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import loading.AsyncLoader
import signin.SignInHost
import java.io.PrintWriter

class LoaderManagerImpl(
    lifecycleOwner: LifecycleOwner,
    store: ViewModelStore
) : LoaderManager() {
    @JvmField
    val lifecycleOwner: Any = lifecycleOwner

    /**
     * ViewModelProvider.get reuses a LoaderViewModel already held in the store and calls FACTORY
     * only when none exists, so managers built on the same store share one set of loaders.
     */
    @JvmField
    val loaderViewModel: LoaderViewModel =
        ViewModelProvider(store, LoaderViewModel.FACTORY).get(LoaderViewModel::class.java)

    @Deprecated("")
    fun dump(prefix: String, writer: PrintWriter) {
        val viewModel = loaderViewModel
        // With no loaders nothing is written, not even the heading.
        if (viewModel.loaders.size > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            // Each nesting level adds spaces. With prefix "", the info lines start with four
            // spaces and the loader and callback lines with six.
            val innerPrefix = "$prefix    "
            var i = 0
            while (i < viewModel.loaders.size) {
                val info = viewModel.loaders.values[i] as LoaderInfo<*>
                writer.print(prefix)
                writer.print("  #")
                writer.print(viewModel.loaders.keys[i])
                writer.print(": ")
                writer.println(info.toString())
                writer.print(innerPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mArgs=")
                writer.println(null as Any?)
                writer.print(innerPrefix)
                writer.print("mLoader=")
                writer.println(info.loader)
                val loader = info.loader
                val loaderPrefix = "$innerPrefix  "
                writer.print(loaderPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mListener=")
                writer.println(loader.listener)
                // Flag lines appear only when a flag is set, so an idle loader prints just its id
                // and listener.
                if (loader.started || loader.contentChanged) {
                    writer.print(loaderPrefix)
                    writer.print("mStarted=")
                    writer.print(loader.started)
                    writer.print(" mContentChanged=")
                    writer.print(loader.contentChanged)
                    writer.print(" mProcessingChange=")
                    writer.println(false)
                }
                if (loader.abandoned || loader.reset) {
                    writer.print(loaderPrefix)
                    writer.print("mAbandoned=")
                    writer.print(loader.abandoned)
                    writer.print(" mReset=")
                    writer.println(loader.reset)
                }
                // The task and cancelling-task lines appear only for non-null tasks, and their
                // waiting value is always printed as false.
                if (loader.task != null) {
                    writer.print(loaderPrefix)
                    writer.print("mTask=")
                    writer.print(loader.task)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (loader.cancellingTask != null) {
                    writer.print(loaderPrefix)
                    writer.print("mCancellingTask=")
                    writer.print(loader.cancellingTask)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                val observer = info.observer
                // Callback lines need an attached observer. LoaderInfo.removeObserver nulls it, so
                // detached infos skip these lines.
                if (observer != null) {
                    writer.print(innerPrefix)
                    writer.print("mCallbacks=")
                    writer.println(observer)
                    val callbacksPrefix = "$innerPrefix  "
                    writer.print(callbacksPrefix)
                    writer.print("mDeliveredData=")
                    writer.println(observer.hasDelivered)
                }
                writer.print(innerPrefix)
                writer.print("mData=")
                // LiveData.k marks a value that has never been set
                var data: Any? = null
                val value = info.e
                if (value !== LiveData.k) {
                    data = value
                }
                val builder = StringBuilder(64)
                b_2.a(builder, data)
                writer.println(builder.append("}").toString())
                writer.print(innerPrefix)
                writer.print("mStarted=")
                writer.println(info.c > 0)
                i++
            }
        }
    }

    override fun toString(): String {
        val builder = StringBuilder(128)
        builder.append("LoaderManager{")
        builder.append(Integer.toHexString(System.identityHashCode(this)))
        builder.append(" in ")
        b_2.a(builder, lifecycleOwner)
        return builder.append("}}").toString()
    }

    // ViewModel that wraps our loaders and manages their lifecycles
    open class LoaderViewModel : ViewModel() {
        @JvmField
        val loaders = SparseObjectArray<LoaderInfo<*>>()

        @JvmField
        var stopped = false

        /**
         * The ViewModelStore calls this when it is cleared. It tears down each loader in turn,
         * then empties the array.
         */
        public override fun onCleared() {
            val loaders = this.loaders
            val count = loaders.size
            for (i in 0 until count) {
                @Suppress("UNCHECKED_CAST")
                val info = loaders.values[i] as LoaderInfo<Any?>
                val loader = info.loader
                // In-flight work is cancelled and the loader marked abandoned before its observer
                // and listener are removed.
                loader.cancelLoad()
                loader.abandoned = true
                val observer = info.observer
                if (observer != null) {
                    // The overridden removeObserver also nulls owner and observer on the info.
                    info.removeObserver(observer)
                }
                val listener = loader.listener
                // The loader must still point back at this exact info. A missing listener throws
                // IllegalStateException and a different one throws IllegalArgumentException,
                // either of which stops the clear part-way.
                checkNotNull(listener) { "No listener register" }
                require(listener === info) { "Attempting to unregister the wrong listener" }
                loader.listener = null
                if (observer != null) {
                    @Suppress("UNUSED_VARIABLE")
                    val delivered = observer.hasDelivered
                }
                // These final flags leave the loader reset, and not started, abandoned or changed.
                loader.reset = true
                loader.started = false
                loader.abandoned = false
                loader.contentChanged = false
            }
            val size = loaders.size
            val values = loaders.values
            // Slots are nulled before size drops to 0, so the backing array keeps no references to
            // the discarded infos.
            for (i in 0 until size) {
                values[i] = null
            }
            loaders.size = 0
        }

        companion object {
            @JvmField
            val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return LoaderViewModel() as T
                }

                override fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras): T {
                    return create(modelClass)
                }
            }
        }
    }

    class LoaderObserver<D>(
        loader: AsyncLoader<D>,
        @JvmField val host: SignInHost
    ) : Observer<D> {
        @JvmField
        var hasDelivered: Boolean = false

        /**
         * The delivered data is not read. Any value sets the activity's result and finishes it,
         * and only then records delivery; a host activity that is not a SignInHubActivity throws
         * before hasDelivered is set.
         */
        override fun onChanged(data: D) {
            val activity = host.activity as SignInHubActivity
            activity.setResult(activity.d, activity.e)
            activity.finish()
            hasDelivered = true
        }

        override fun toString(): String {
            return host.toString()
        }
    }

    /**
     * LiveData view of one loader. The owner and observer fields hold the registration that
     * reobserve replays.
     */
    class LoaderInfo<D>(@JvmField val loader: AsyncLoader<D>) : MutableLiveData<D>() {
        @JvmField
        var owner: Any? = null

        @JvmField
        var observer: LoaderObserver<D>? = null

        /**
         * Claims the loader's single listener slot. A second LoaderInfo on the same loader throws
         * IllegalStateException, and onCleared relies on this link.
         */
        init {
            if (loader.listener == null) {
                loader.listener = this
            } else {
                throw IllegalStateException("There is already a listener registered")
            }
        }

        /**
         * Runs each time the info gains its first active observer. Flags are set, permits drained
         * and cancelLoad called before a new LoadTask is assigned and executed, so every
         * activation starts loading afresh.
         */
        override fun onActive() {
            loader.apply {
                started = true
                reset = false
                abandoned = false
                semaphore.drainPermits()
                cancelLoad()
                task = LoadTask()
                execute()
            }
        }

        override fun onInactive() {
            // Only the started flag changes; the task created in onActive is left alone.
            loader.started = false
        }

        override fun removeObserver(observer: Observer<in D>) {
            super.removeObserver(observer)
            owner = null
            this.observer = null
        }

        fun reobserve() {
            val owner = owner
            val observer = observer
            if (owner != null && observer != null) {
                // super.removeObserver is used so this class's override does not null owner and
                // observer before observe needs them. The cast throws if owner is not a
                // LifecycleOwner.
                super.removeObserver(observer)
                observe(owner as LifecycleOwner, observer)
            }
        }

        override fun toString(): String {
            val sb = StringBuilder(64)
            sb.append("LoaderInfo{")
            sb.append(Integer.toHexString(System.identityHashCode(this)))
            sb.append(" #0 : ")
            b_2.a(sb, loader)
            sb.append("}}")
            return sb.toString()
        }
    }
}
