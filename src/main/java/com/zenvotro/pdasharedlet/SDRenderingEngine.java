/*
 * Turns an SDBitmap's RGB bytes into an AWT image and sends the result back through
 * SD.SendMessage. GetUpdateImage packs the pixels, then ScaleImage and RotateImage each replace
 * img in turn, and SendPixel grabs the final pixels and hands them on. ZoomImage only sets the
 * output size used by the next update, and GetInitImage resends the current img at that size. The
 * class extends Frame so that createImage and MediaTracker have a component to work with.
 */
package com.zenvotro.pdasharedlet;

import com.zenvotro.sdsharedlet.SDBitmap;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.awt.image.ReplicateScaleFilter;

class SDRenderingEngine extends Frame
{
	private Image img=null;
	
        private int width=0;
        
	private int height=0;
    
	private Image resizedimg=null;
	    
        /**
         * The output width and height after rotation; they are set by the constructor and by
         * ZoomImage.
         */
        private int resizedwidth=240;
  
        private int resizedheight=320;
 
        private int check=0;

        private int[] pixels=null;		

	private int[] originalpixels;
	
	protected PAdaptor parent;

	private SD sdc;
	
	public SDRenderingEngine(int width,int height,SD Sdc)
	{
		resizedwidth=width;
		resizedheight=height;
                sdc=Sdc;

	}
	
	public void update()
	{       
	
	}
		
	public void paint(Graphics g)
	{

	}

	/**
	 * Does nothing until a first bitmap has set img; errors while sending are ignored.
	 */
	public void GetInitImage()
	{
     	   		  
		if(img!=null)
		{
		      try
		      {
		        SendPixel(resizedwidth,resizedheight);
		      }
		      catch (Exception e)
		      {
		      }
		}
	}	
	
	public void GetUpdateImage(SDBitmap bitmap)
	{
	  ColorModel destModel=ColorModel.getRGBdefault();	
          
	  // Expects bitmap.data to hold three bytes (R, G, B) per pixel, with width*height pixels.
	  int [] tempdata= new int[bitmap.width*bitmap.height];
	  originalpixels=new int[bitmap.width*bitmap.height];
	   // pack RGB triplets into pixels in reverse order
	   for(int c=0;c<(bitmap.data.length)/3;c++)
	   {
	   	// Masking after the shift drops the sign extension of negative bytes. Storing from the end
	   	// reverses the whole pixel order.
	   	tempdata[(bitmap.data.length)/3-(c+1)]= ((bitmap.data[c*3]<<16) & 0x00ff0000) + ((bitmap.data[c*3+1]<<8) & 0x0000ff00)+(bitmap.data[c*3+2] & 0x000000ff);
	   }
	    
	    // mirror each row back
	    for(int r=0;r<bitmap.height;r++)
		for(int c=0;c<bitmap.width;c++)
		{
			// Undoing the row reversal leaves the rows upside down but with their columns in
			// order. Example, a 2x2 bitmap with pixels p0 p1 p2 p3 becomes p2 p3 p0 p1.
			originalpixels[r*bitmap.width+c]=tempdata[r*bitmap.width+bitmap.width-c-1];
			
		}
	  
		
		img=createImage(new MemoryImageSource(bitmap.width,bitmap.height,destModel,originalpixels,0,bitmap.width));
		width=bitmap.width;
		height=bitmap.height;
		// Width and height are swapped here because the rotation that follows swaps them back.
		// Example: at 240x320 the image is scaled to 320 wide by 240 high, rotated to 240x320, and
		// then grabbed at 240x320.
		ScaleImage(resizedheight,resizedwidth);
		
		RotateImage(resizedheight,resizedwidth);
		
  	  	SendPixel(resizedwidth,resizedheight);

	}
	
	public void ZoomImage(byte mesg)
	{
		// Codes 49 to 56 (the characters '1' to '8') set n*60 by n*80 with n = code - 48. Example:
		// 51 gives 180x240. Code 57 resets to 240x320, the same as 52. Any other code keeps the
		// current size.
		if(mesg==49)
		{
			resizedwidth=60;
			resizedheight=80;
		}
		
		if(mesg==50)
		{
			resizedwidth=120;
			resizedheight=160;
		}

		if(mesg==51)
		{
			resizedwidth=180;
			resizedheight=240;
		}
		
		if(mesg==52)
		{
			resizedwidth=240;
			resizedheight=320;
		}
		
		if(mesg==53)
		{
			resizedwidth=300;
			resizedheight=400;
		}
		
		if(mesg==54)
		{
			resizedwidth=360;
			resizedheight=480;
		}
		
		if(mesg==55)
		{
			resizedwidth=420;
			resizedheight=560;
		}
		
		if(mesg==56)
		{
			resizedwidth=480;
			resizedheight=640;
		}
		
		if(mesg==57)
		{
			resizedwidth=240;
			resizedheight=320;
		}

	}	
        	
	public void ScaleImage(int bbwidth,int bbheight)
	{
	   MediaTracker mediatracker=new MediaTracker(this);
	   mediatracker.addImage(img,0);
	   try
	   {
	      // Waits for the source image before filtering. If interrupted, img may be left unscaled.
	      mediatracker.waitForID(0);
	      // Replicates or drops pixels (no smoothing) to reach bbwidth x bbheight.
	      ReplicateScaleFilter scale=new ReplicateScaleFilter(bbwidth,bbheight);
	      img=createImage(new FilteredImageSource(img.getSource(),scale));
	      mediatracker.addImage(img,1);
	      mediatracker.waitForID(1);
	   }
	   catch(InterruptedException ie)
	   {
	   }	

	}
	
	public void RotateImage(int width,int height)
	{
		int[] rotated=new int[width*height];
		int[] temp=new int[width*height];

		MediaTracker mediatracker=new MediaTracker(this);

		mediatracker.addImage(img,0);

		try
		{
			mediatracker.waitForID(0);
               		PixelGrabber pixelgrabber;
               		// Grabs width x height pixels from the top-left corner, so the caller must
               		// pass the current image's size.
               		pixelgrabber=new PixelGrabber(img, 0, 0,
                                         width, height, temp,0, width);	

            		try
            		{
               			pixelgrabber.grabPixels();
               		}
               		catch(InterruptedException e)
               		{
		  		  e.printStackTrace();
               		}
			
			for(int i=0;i<height;i++)
			{
				for(int j=0;j<width;j++)
				{
					// Turns the image 90 degrees counter-clockwise: source (x=j, y=i) goes to row
					// width-1-j, column i. Example: the top-right pixel of a 320x240 image lands
					// at the top-left of the 240x320 result.
					rotated[ (width-j-1)*height + i ]=temp[j+i*width];		
				}
			}
			
			// The new image is height wide and width high.
			img = createImage(new MemoryImageSource( height, width,rotated,0,height));
		}
		
		catch(Exception e)
		{
                  e.printStackTrace();
    		}
	}


	public void SendPixel(int width,int height)
	{
		// A local array; the pixels field is not filled here.
		int[]pixels=new int[width*height];
		
		PixelGrabber pixelGrabber;

		pixelGrabber=new PixelGrabber(img, 0, 0,
					 width, height, pixels, 0, width);	

		    try
		    {
		      pixelGrabber.grabPixels();
		    }
		    catch(InterruptedException e)
		    {
		      e.printStackTrace();
		    }	
			try
			{ 
			  // Sends the frame with option 0. Exceptions from sending are printed and not passed
			  // on.
			  sdc.SendMessage(pixels, width, height, 0);
                        }
			catch(Exception e)
			{ 
			  e.printStackTrace();
			} 
	}
}
