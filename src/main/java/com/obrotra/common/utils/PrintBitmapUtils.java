/*
 * Turns a bitmap into an in-memory 24-bit BMP for printing. convertToBlackWhite greys the pixels
 * and fits the image within 384 by 1028. addBMP_RGB_888 lays the pixels out bottom-up in padded
 * rows. The two header builders supply the 14-byte file header and the 40-byte info header, and
 * dealBitmap copies all three into one buffer at offsets 0, 14 and 54.
 */
package com.obrotra.common.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class PrintBitmapUtils {
	
	private static int MAX_PRINTE_WIDTH = 384;
	private static int MAX_PRINTE_HEIGHT = 1028;
	
    public static byte[] dealBitmap(Bitmap bitmap) {  
		byte[] image;
        Bitmap bitmap_change = convertToBlackWhite(bitmap);  
		int w = bitmap_change.getWidth();  
	    int h = bitmap_change.getHeight();  
	    int[] pix = new int[w * h];  
	    bitmap_change.getPixels(pix, 0, w, 0, 0, w, h);  
	    
	    byte[] bgrDatas=addBMP_RGB_888(pix,w,h);
	    // The file header records the whole file size, pixel bytes plus 54 header bytes. The info
	    // header gets the size of the resized bitmap, not the input.
	    byte[] header=addBMPImageHeader(bgrDatas.length+54);
	    byte[] infos=addBMPImageInfosHeader(w, h);
	    byte[] buffer=new byte[bgrDatas.length+54];
	    
	    
	    System.arraycopy(header, 0, buffer, 0, header.length);
	    System.arraycopy(infos, 0, buffer, 14, infos.length);
	    System.arraycopy(bgrDatas, 0, buffer, 54, bgrDatas.length);
	    image = buffer;
		return image;  
	}
	
	

	// Writes the rows bottom-up as BGR triplets
	private static byte[] addBMP_RGB_888(int[] b, int w, int h) {
	    // Needs b.length == w*h, or j goes below zero. For w=2, h=2 the output is p2, p3, then p0,
	    // p1, each written as blue, green, red, and each row zero-padded to a multiple of 4 bytes.
	    int len=b.length;
	    System.out.println(b.length);
	    int max=h*w;
	    // Each row's byte count is rounded up to a multiple of 4: with w=3 a row needs 9 bytes and
	    // takes 12, so the buffer is 12*h. This matches the rounding of s after each row, so s
	    // ends exactly at the buffer end.
	    int max2=((w*3+3)&~3)*h;
	    byte[] buffer=new byte[max2];
	    int s=0;
	    for(int i=len-1;i>=0;i=i-w){
	        for(int j=i-w+1;j<=i;j++){
	            // Bits 24 to 31, the alpha, are not written.
	            buffer[s++]=(byte) (b[j] >> 0x00);
	            buffer[s++]=(byte) (b[j] >> 0x08);
	            buffer[s++]=(byte) (b[j] >> 0x10);
	        }
	        s=(s+3)&~3;
	    }
	    return buffer;
	}
	
    private static Bitmap convertToBlackWhite(Bitmap bmp) {  
        int width = bmp.getWidth(); 		// 获取位图的宽  
        int height = bmp.getHeight(); 		// 获取位图的高  
        int[] pixels = new int[width * height]; 
        
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);  
        
        int alpha = 0xFF << 24;   
        for (int i = 0; i < height; i++) {  
            for (int j = 0; j < width; j++) {  
                int grey = pixels[width * i + j];  
                  
                int red = ((grey  & 0x00FF0000 ) >> 16);  
                int green = ((grey & 0x0000FF00) >> 8);  
                int blue = (grey & 0x000000FF);  
                  
                // The grey level is a weighted sum, truncated: pure red 255 gives (int)76.5 = 76.
                // It is written to all three channels with full alpha, so the result holds grey
                // levels, not only black and white.
                grey = (int)((double) red * 0.3 + (double)green * 0.59 + (double)blue * 0.11);  
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                
                pixels[width * i + j] = grey;  
            }  
        }  
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);   
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);  
        Bitmap resizeBmp = null;
        // For 768x600, bh = 384*600/768 = 300, which is below 1028, so the result is 384x300. For
        // 400x2000, bh = 1920, so the height is capped at 1028 and extractThumbnail center-crops
        // to 384x1028 instead of squeezing.
        if(newBmp.getWidth() > MAX_PRINTE_WIDTH){
        	int bh = MAX_PRINTE_WIDTH*newBmp.getHeight()/newBmp.getWidth();
        	int nh = bh < MAX_PRINTE_HEIGHT?MAX_PRINTE_WIDTH*height/width:MAX_PRINTE_HEIGHT;
        	resizeBmp = ThumbnailUtils.extractThumbnail(newBmp,MAX_PRINTE_WIDTH, nh);
        }      
        else{
        	// Narrow images keep their width, and only the height is capped; 200x1500 becomes
        	// 200x1028 by a center crop.
        	int tempHeight = height > MAX_PRINTE_HEIGHT ?MAX_PRINTE_HEIGHT:height;
        	resizeBmp = ThumbnailUtils.extractThumbnail(newBmp,newBmp.getWidth(), tempHeight);
        }
        return resizeBmp;  
    }  
    
    private static byte[] addBMPImageHeader(int size){
        byte[] buffer=new byte[14];
        // Bytes 0 and 1 are the BMP signature "BM", and 0x36 at byte 10 is 54, the pixel-data
        // offset that dealBitmap copies to.
        buffer[0]=0x42;
        buffer[1]=0x4D;
        buffer[2]=(byte) (size>>0x00);
        buffer[3]=(byte) (size>>0x08);
        buffer[4]=(byte) (size>>0x10);
        buffer[5]=(byte) (size>>0x18);
        buffer[6]=0;
        buffer[7]=0;
        buffer[8]=0;
        buffer[9]=0;
        buffer[10]=0x36;
        buffer[11]=0;
        buffer[12]=0;
        buffer[13]=0;
        return buffer;
    }
    
    private static byte[] addBMPImageInfosHeader(int w,int h){
        byte[] buffer=new byte[40];
        buffer[0]=0x28;
        buffer[1]=0;
        buffer[2]=0;
        buffer[3]=0;
        buffer[4]=(byte) (w>>0);
        buffer[5]=(byte) (w>>8);
        buffer[6]=(byte) (w>>16);
        buffer[7]=(byte) (w>>24);
        // A positive height marks the rows as stored bottom-up, the order addBMP_RGB_888 writes.
        // Then come 1 plane, 24 bits per pixel and zero compression.
        buffer[8]=(byte) (h>>0);
        buffer[9]=(byte) (h>>8);
        buffer[10]=(byte) (h>>16);
        buffer[11]=(byte) (h>>24);
        buffer[12]=1;
        buffer[13]=0;
        buffer[14]=24;
        buffer[15]=0;
        buffer[16]=0;
        buffer[17]=0;
        buffer[18]=0;
        buffer[19]=0;
        buffer[20]=0;
        buffer[21]=0;
        buffer[22]=0;
        buffer[23]=0;
        buffer[24]=(byte) 0xE0;
        buffer[25]=0x01;
        buffer[26]=0;
        buffer[27]=0;
        buffer[28]=0x02;
        buffer[29]=0x03;
        buffer[30]=0;
        buffer[31]=0;
        buffer[32]=0;
        buffer[33]=0;
        buffer[34]=0;
        buffer[35]=0;
        buffer[36]=0;
        buffer[37]=0;
        buffer[38]=0;
        buffer[39]=0;
        return buffer;
    }
}
