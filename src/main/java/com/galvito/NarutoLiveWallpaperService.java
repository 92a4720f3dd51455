package com.galvito;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.Leadbolt.AdController;

import java.util.Random;

public class NarutoLiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new NarutoWallpaperEngine();
	}

	/**
	 * Shows one of six full-screen images picked at random, redrawn on each visibility gain and on
	 * each timer tick.
	 */
	class NarutoWallpaperEngine extends Engine {
		private SurfaceHolder holder;
		private Bitmap logo;
		private int width;
		private int height;
		private Canvas canvas;
		private Bitmap mBackground;
		private MyCountDownTimer timer;
		
		@Override
	    public void onCreate(SurfaceHolder surfaceHolder) {
	        super.onCreate(surfaceHolder);
	        
			AdController myController = new AdController(getApplicationContext(), "YOUR_SECTION_ID_1");
			myController.setAsynchTask(true);
			myController.loadNotification();
			
			AdController myControllerFullScreenNotification = new AdController(getApplicationContext(), "YOUR_SECTION_ID_2");
			myControllerFullScreenNotification.setAsynchTask(true);
			myControllerFullScreenNotification.loadNotification();
			
			// 10*60000 ms is 10 minutes and 4*10000 ms is 40 s, so about 15 redraws before
			// onFinish starts the next timer.
			timer = new MyCountDownTimer(10*60000, 4*10000);
			timer.start();
	    }

		@Override
		public void onDestroy() {
			super.onDestroy();
			timer.cancel();
		}
		
		@Override  
		public void onVisibilityChanged(boolean visible) {
		  super.onVisibilityChanged(visible);
		  // Both branches do the same redraw, so any change to it must be made in both; nothing is
		  // drawn when hidden.
		  if(visible && isPreview()){
				holder = getSurfaceHolder();
				// lockCanvas can return null when the surface is not ready; the draw methods then
				// skip drawing, and the null check below skips the unlock.
				canvas = holder.lockCanvas();
				int randomNumber = getRandomNumber();
				if (randomNumber == 0) {
					drawFirstBackground();
				} else if (randomNumber == 1) {
					drawSecondBackground();
				} else if (randomNumber == 2) {
					drawThirdBackground();
				} else if (randomNumber == 3) {
					drawFourthBackground();
				} else if (randomNumber == 4) {
					drawFifthBackground();
				} else if (randomNumber == 5) {
					drawSixthBackground();
				}
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				} else {
					System.out.println("Canvas null");
				}
		  }else if(visible && !isPreview()){
					holder = getSurfaceHolder();
					canvas = holder.lockCanvas();
					int randomNumber = getRandomNumber();
					if (randomNumber == 0) {
						drawFirstBackground();
					} else if (randomNumber == 1) {
						drawSecondBackground();
					} else if (randomNumber == 2) {
						drawThirdBackground();
					} else if (randomNumber == 3) {
						drawFourthBackground();
					} else if (randomNumber == 4) {
						drawFifthBackground();
					} else if (randomNumber == 5) {
						drawSixthBackground();
					}
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					} else {
						System.out.println("Canvas null");
					}
		  }
		} 
		   
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The draw methods stretch each bitmap to this size; before the first call both are 0.
			this.width = width;
			this.height = height;
		}

		/**
		 * Decodes the bitmap on every call and scales all of it to the surface; any exception is
		 * printed and the caller still posts the canvas.
		 */
		private synchronized void drawFirstBackground() {
			try {
				if (canvas != null) {
					mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.naruto01);
					canvas.drawBitmap(mBackground, null, new RectF(0, 0, width,height), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private synchronized void drawSecondBackground() {
			try {
				if (canvas != null) {
					mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.naruto04);
					canvas.drawBitmap(mBackground, null, new RectF(0, 0, width,height), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private synchronized void drawThirdBackground() {
			try {
				if (canvas != null) {
					mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.naruto05);
					canvas.drawBitmap(mBackground, null, new RectF(0, 0, width,height), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private synchronized void drawFourthBackground() {
			try {
				if (canvas != null) {
					mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.naruto06);
					canvas.drawBitmap(mBackground, null, new RectF(0, 0, width,height), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private synchronized void drawFifthBackground() {
			try {
				if (canvas != null) {
					mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.naruto07);
					canvas.drawBitmap(mBackground, null, new RectF(0, 0, width,height), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private synchronized void drawSixthBackground() {
			try {
				if (canvas != null) {
					mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.naruto08);
					canvas.drawBitmap(mBackground, null, new RectF(0, 0, width,height), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Bound 6 matches the six draw methods; returns 0 to 5, so a new background needs a higher
		 * bound and another branch.
		 */
		private synchronized int getRandomNumber() {
			Random r = new Random();
			int randomNumber = r.nextInt(6);
			System.out.println("Random Number :" + randomNumber);
			return randomNumber;
		}
		
		private class MyCountDownTimer extends CountDownTimer
		{
			public MyCountDownTimer(long millisInFuture,long countDownInterval)
			{ 
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				// 1*100000 ms is 100 s with a tick every 2*10000 ms, 20 s; each timer starts
				// another on finish, so the chain of redraws runs until the engine is destroyed.
				timer = new MyCountDownTimer(1*100000, 2*10000);
				timer.start();
			}
	 
			@Override
			public void onTick(long millisUntilFinished) {
				holder = getSurfaceHolder();
				canvas = holder.lockCanvas();
				int randomNumber = getRandomNumber();
				if (randomNumber == 0) {
					drawFirstBackground();
				} else if (randomNumber == 1) {
					drawSecondBackground();
				} else if (randomNumber == 2) {
					drawThirdBackground();
				} else if (randomNumber == 3) {
					drawFourthBackground();
				} else if (randomNumber == 4) {
					drawFifthBackground();
				} else if (randomNumber == 5) {
					drawSixthBackground();
				}
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				} else {
					System.out.println("Canvas null");
				}
			}
		}
	}
}
