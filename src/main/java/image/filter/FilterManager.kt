/*
 * Runs bitmap filters on a cached thread pool and hands finished bitmaps to a TaskSink in the
 * order they were submitted. submitBitmap queues a FilterTask under the manager lock and then
 * starts it. Each task reports through its FilterCallback, and the manager answers by releasing
 * the finished head of the queue or by dropping failed and timed-out tasks. A shared Timer watches
 * repeatable tasks for a timeout, and each task checks its own lock so that a completion already
 * in progress stops the other paths.
 */
package image.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import app.device.ContextHolder2
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import image.params.FilterParams
import image.runner.BitmapFilterRunner
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FilterManager(private val taskSink: TaskSink, ) {

    interface TaskSink {
        fun onTaskFinished(task: FilterTask)
    }

    interface FilterCallback {
        fun onFilterDone(task: FilterTask)
        fun onFilterFail(task: FilterTask)
        fun onFilterTimeout(task: FilterTask)
    }

    private val lock = ReentrantLock()
    /**
     * Kept in submission order. purgeFinished only takes tasks from the head, so a task that
     * finishes early waits here until every earlier task has a result or is removed.
     */
    private val pendingTasks = mutableListOf<FilterTask>()
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val timer = Timer()

    private val callback = object : FilterCallback {

        override fun onFilterDone(task: FilterTask) {
            // A done task stays queued with its result set; the queue drains only when the head is
            // done.
            removeIfFirst(task)
        }

        override fun onFilterFail(task: FilterTask) {
            logMessage("onBitmapFilterFail createTime ${task.createTime}")
            removeTask(task)
        }

        override fun onFilterTimeout(task: FilterTask) {
            logMessage("onBitmapFilterTimeout createTime ${task.createTime}")
            removeTask(task)
        }
    }


    fun removeTask(task: FilterTask) {
        lock.withLock {
            pendingTasks.remove(task)
            purgeFinished()
        }
    }

    /**
     * Matches by createTime, not identity. Example: queue A, B, C; B finishes first while A is
     * head, so nothing happens; then A finishes and purgeFinished hands over A and B, stopping at
     * C.
     */
    fun removeIfFirst(task: FilterTask) {
        lock.withLock {
            val first = pendingTasks.firstOrNull()
            if (first != null && first.createTime == task.createTime) {
                purgeFinished()
            }
        }
    }

    // Hands the tasks at the head of the queue that already have a result to the sink, in order,
    // and drops them from the queue.
    private fun purgeFinished() {
        // The lock is reentrant, so calls from removeTask and removeIfFirst, which already hold
        // it, do not block.
        lock.withLock {
            val finished = pendingTasks.takeWhile { it.result != null }
            finished.forEach { taskSink.onTaskFinished(it) }
            pendingTasks.removeAll(finished.toSet())
        }
    }

    fun submitBitmap(source: Bitmap, repeatable: Boolean, rotation: Float, id: Int) {
        val task = FilterTask(source, System.currentTimeMillis(), repeatable, rotation, callback, id)
        // Queued before start because a non-repeatable task delivers its result synchronously
        // inside start, and the done callback looks for it in the queue.
        lock.withLock { pendingTasks += task }
        task.start()
    }

    private fun logMessage(msg: String) { BKSmartLog.e("FilterManager", msg) }

    inner class FilterTask(
        private val source: Bitmap,
        val createTime: Long,
        val repeatable: Boolean,
        private val rotation: Float,
        private val callback: FilterCallback,
        val id: Int,
    ) {

        private val lock = ReentrantLock()
        val context: Context by lazy { ContextHolder2.instance.getContext() }

        val filterParams: FilterParams by lazy {
            FilterParams().apply { scale = 3.0f; offset = 4.0f }
        }

        var result: Bitmap? = null
            private set

        // Reports a timeout unless the task is already being completed or failed.
        private val timerTask = object : TimerTask() {
            override fun run() {
                // If deliverResult or failTask holds the task lock, that path wins and the timer
                // only stops.
                if (lock.isLocked) { runCatching { cancel() }; return }
                lock.withLock {
                    callback.onFilterTimeout(this@FilterTask)
                    runCatching { cancel() }
                }
            }
        }

        fun start() {
            if (repeatable) {
                startTimer()
                submitTask()
            } else {
                // Skips filtering: the source, rotated when rotation is positive, becomes the
                // result at once.
                deliverResult(source)
            }
        }

        /**
         * First run after 300 ms, so a task still unfinished then is reported as timed out; the
         * 1000 ms repeat is cut short because run cancels itself.
         */
        private fun startTimer() { timer.schedule(timerTask, 300L, 1000L) }
        private fun submitTask() { executor.submit { runFilter() } }

        private fun runFilter() {
            runCatching {
                val runner = BitmapFilterRunner(context).apply {
                    setFilterParams(filterParams)
                    setSource(source)
                }
                val out = runner.run()
                if (out != null) deliverResult(out) else failTask()
            }.onFailure {
                failTask()
            }
        }

        private fun deliverResult(bitmap: Bitmap) {
            // Returns without setting a result if another completion path holds the lock.
            if (lock.isLocked) return
            lock.withLock {
                runCatching { timerTask.cancel() }
                // A rotation of zero or below keeps the bitmap as is; 90 gives a new bitmap turned
                // a quarter turn, with width and height swapped.
                result = if (rotation > 0f) rotateBitmap(bitmap, rotation) else bitmap
                callback.onFilterDone(this@FilterTask)
            }
        }

        private fun rotateBitmap(bm: Bitmap, degree: Float): Bitmap {
            val mat = Matrix().apply { postRotate(degree) }
            return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, mat, true)
        }

        private fun failTask() {
            if (lock.isLocked) return
            lock.withLock {
                runCatching { timerTask.cancel() }
                callback.onFilterFail(this@FilterTask)
            }
        }
    }
}
