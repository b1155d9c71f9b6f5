/*
 * Binder service that draws client-sent bitmaps onto TextureViews, with one render loop per
 * canvas. Each call carries a JSON CanvasRequest, split across the parcel's string list, and an
 * action code choosing create, update, remove, clear or set-fps. Create stores a VideoFrameHolder
 * in canvasMap and starts the loop; update and set-fps only change that holder's bitmap or fps,
 * which the loop reads each frame. Remove and clear take holders out of canvasMap, and a loop
 * stops once its lookup returns null, so create must precede the other actions.
 */
package me.obranor.service

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.TextureView
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import unnamed.AppUtils
import unnamed.CanvasRequest
import unnamed.DataParcel
import unnamed.JsHookCanvasInterface
import com.google.gson.Gson
import unnamed.PackageInfoList
import unnamed.SurfaceManager
import unnamed.VideoFrameHolder

class JsHookCanvasService: JsHookCanvasInterface.Stub() {

	/**
	 * Maps sessionId to canvasId to the holder that one render loop reads. Binder threads change
	 * it while the loops read it, so both levels are concurrent maps.
	 */
	val canvasMap: ConcurrentHashMap<String, ConcurrentHashMap<String, VideoFrameHolder>> = ConcurrentHashMap()

	/**
	 * Registers this binder under its descriptor and, when a core service instance exists, with it
	 * as "jshook_canvas".
	 */
	init {
		this.attachInterface(this, "me.obranor.jshook.service.JsHookCanvasInterface")
		JsHookCoreService.instance?.addService("jshook_canvas", this)
	}

	object JsHookCanvasServiceAction {
		const val ACTION_CREATE = 1
		const val ACTION_UPDATE = 2
		const val ACTION_REMOVE = 3
		const val ACTION_CLEAR = 4
		const val ACTION_SET_FPS = 5
	}

	override fun serversend(data: DataParcel<String>, action: Int, args: DataParcel<String>, bitmaps: PackageInfoList<Bitmap>?) {
		val canvasRequest: CanvasRequest
		try {
			// A malformed request is dropped silently and no action runs.
			canvasRequest = Gson().fromJson<CanvasRequest>(data.list.joinToString(""), object : TypeToken<CanvasRequest>() {}.type)
		} catch (e: Exception) {
			return
		}
		when (action) {
			JsHookCanvasServiceAction.ACTION_CREATE -> {
				try {
					if (!canvasMap.containsKey(canvasRequest.sessionId)) {
						canvasMap[canvasRequest.sessionId] = ConcurrentHashMap()
					}
					val surfaceId = "canvas_${canvasRequest.canvasId}"
					SurfaceManager.getSurface(surfaceId)
					// The first entry of the surface list is taken as the TextureView; if none is
					// found no holder is stored, and the loop below exits on its first check.
					val textureView = SurfaceManager.surfaces[surfaceId]?.get(0) as TextureView?
					if (textureView != null) {
						canvasMap[canvasRequest.sessionId]?.set(canvasRequest.canvasId, VideoFrameHolder().apply {
							this.textureView = textureView
						})
					}
					// render loop; ends once the holder is removed from canvasMap
					AppUtils.launchInBackground {
						var startTime = SystemClock.uptimeMillis()
						while (true) {
							try {
								if (canvasMap[canvasRequest.sessionId]?.get(canvasRequest.canvasId) == null) {
									break //exit
								}
								val videoFrameHolder = canvasMap[canvasRequest.sessionId]?.get(canvasRequest.canvasId)
								if (videoFrameHolder != null) {
									val textureView = videoFrameHolder.textureView
									val canvas = textureView?.lockCanvas()
									if (canvas != null) {
										canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) //first clean previous
										val bitmap = videoFrameHolder.bitmap
										if (bitmap != null) canvas.drawBitmap(bitmap, 0f, 0f, null) //second - render current frame
										videoFrameHolder.textureView?.unlockCanvasAndPost(canvas)
									}
									if (videoFrameHolder.fps <= 0) videoFrameHolder.fps = 30 // fall back to 30 fps

									//frame rate limiter
									val timeTaken = SystemClock.uptimeMillis() - startTime
									// Integer division: at 30 fps the budget is 33 ms, so a frame
									// that took 10 ms waits 23 ms, while an overrun skips the
									// wait.
									val waitMillis = 1000 / videoFrameHolder.fps - timeTaken
									if (waitMillis > 0) delay(waitMillis)
									startTime = SystemClock.uptimeMillis()
								}
							} catch (e: Exception) {
								// Any exception ends this loop, but the holder stays in canvasMap
								// until removed.
								break
							}
						}
					}
				} catch (e: Exception) {
				}
			}

			JsHookCanvasServiceAction.ACTION_UPDATE -> {
				try {
					val videoFrameHolder = canvasMap[canvasRequest.sessionId]?.get(canvasRequest.canvasId)
					if (videoFrameHolder != null && bitmaps != null) {
						// Only the first bitmap is used, replacing the previous frame, and the
						// loop draws it on its next pass.
						val bitmap = bitmaps.list?.get(0)
						if (bitmap != null) {
							videoFrameHolder.bitmap = bitmap
						}
					}
				} catch (e: Exception) {
				}
			}

			JsHookCanvasServiceAction.ACTION_REMOVE -> {
				try {
					if (canvasMap[canvasRequest.sessionId]?.get(canvasRequest.canvasId) != null) {
						// removing the holder ends its render loop
						canvasMap[canvasRequest.sessionId]?.remove(canvasRequest.canvasId)

						// remove surface
						SurfaceManager.removeSurface("canvas_${canvasRequest.canvasId}")
					}
				} catch (e: Exception) {
				}
			}

			JsHookCanvasServiceAction.ACTION_CLEAR -> {
				try {
					val sessionCanvases = canvasMap[canvasRequest.sessionId]
					if (sessionCanvases != null) {
						// Surfaces use the same canvas_ prefix as at create; dropping the session
						// map afterwards ends every loop of this session.
						for (canvasId in sessionCanvases.keys) {
							// remove surface
							SurfaceManager.removeSurface("canvas_${canvasId}")
						}
					}
					canvasMap.remove(canvasRequest.sessionId)
				} catch (e: Exception) {
				}
			}
			JsHookCanvasServiceAction.ACTION_SET_FPS -> {
				try {
					val videoFrameHolder = canvasMap[canvasRequest.sessionId]?.get(canvasRequest.canvasId)
					if (videoFrameHolder != null) {
						// A value of zero or less is reset to 30 by the render loop.
						videoFrameHolder.fps = canvasRequest.fps
					}
				} catch (e: Exception) {
				}
			}
		}
	}
}
