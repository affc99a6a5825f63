/*
 * Changes the screen density by running the wm density shell command, under su when asked, but
 * only on devices flagged as needing it and only when the density differs. setDensityIfNeeded
 * checks the device flag, then doSetDensity compares against the display's density and runs the
 * command. Outcomes, including a caught IOException or InterruptedException, come back as a
 * Result.
 */
package cz.garrolix.androidtv.util

import android.app.Activity
import android.util.DisplayMetrics
import cz.garrolix.androidtv.app.ThisDevice
import java.io.IOException
import javax.inject.Inject

class DensityUtil @Inject constructor(
    private val activity: Activity,
) {
    /**
     * @return result of the density change, NOT_CHANGED when the device doesn't need it
     */
    fun setDensityIfNeeded(density: Int, runAsRoot: Boolean = false): Result {
        return if (ThisDevice.Device().needsDensityChange) {
            doSetDensity(density, runAsRoot)
        } else {
            Result(ResultType.NOT_CHANGED)
        }
    }

    private fun doSetDensity(density: Int, runAsRoot: Boolean = false): Result {
        // doing this only if needed
        return if (getDensity() == density) {
            Result(ResultType.NOT_CHANGED)
        } else {
            try {
                var cmd = "wm density $density"
                if (runAsRoot) {
                    cmd = "su -c $cmd"
                }
                // waitFor blocks the calling thread until the command ends; exit code 0 gives
                // CHANGED, any other code gives ERROR with a null exception.
                val code = Runtime.getRuntime().exec(cmd).waitFor()
                Result(if (code == 0) ResultType.CHANGED else ResultType.ERROR)
            } catch (e: IOException) {
                Result(e)
            } catch (e: InterruptedException) {
                Result(e)
            }
        }
    }

    private fun getDensity(): Int {
        val dm = DisplayMetrics()
        val wm = activity.windowManager
        val display = wm.defaultDisplay
        display.getMetrics(dm)
        return dm.densityDpi
    }

    enum class ResultType {
        CHANGED, NOT_CHANGED, ERROR
    }

    class Result {
        val resultType: ResultType
        val exception: Exception?

        constructor(resultType: ResultType) {
            this.resultType = resultType
            exception = null
        }

        /**
         * resultType is set to ERROR here, so callers can check resultType alone and read
         * exception for the cause.
         */
        constructor(exception: Exception) {
            resultType = ResultType.ERROR
            this.exception = exception
        }
    }
}
