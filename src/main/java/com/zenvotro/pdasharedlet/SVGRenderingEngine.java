/*
 * Downloads an SVG from a URL into the working file tmpout.svg and transcodes an SVG file to a
 * JPEG of a given width with Batik. SVG calls GetSVG first and then SVGRender on that same working
 * file.
 */
package com.zenvotro.pdasharedlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.XMLAbstractTranscoder;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.apache.batik.transcoder.image.JPEGTranscoder;

public class SVGRenderingEngine
{

  /**
   * Copies the stream in 4096-byte blocks and overwrites tmpout.svg. Errors are printed, and a
   * failed download can leave a partial or earlier file behind.
   */
  public void GetSVG(String filename)
  {

    InputStream is = null;
    OutputStream os = null;

    try{
      is = new URL(filename).openStream();
      os = new FileOutputStream("tmpout.svg");
      byte[] buf = new byte[4096];
      int size = 0;

      while ((size = is.read(buf)) != -1)
      {
        os.write(buf,0,size);
      }

    }
    catch (Exception e)
    {
      System.err.println(e);
    } 
    finally 
    {
      // Errors while closing are ignored.
      try
      {
        is.close();
        os.close();
      }
      catch (Exception f) 
      {
      }
    }
  }

    /*
  * @description: rendering svg to jpeg.
  * @param1: svg vector image filename.
  * @param2: jpeg output image filename.
  * @param3: size of output jpeg image.
  * @return: false when the jpeg image could not be rendered.
  */
    public boolean SVGRender(String svgfilename, String jpegfilename, double size)
  {

    JPEGTranscoder transcoder =  new JPEGTranscoder();

    // The named Crimson parser class must be loadable at run time.
    transcoder.addTranscodingHint(XMLAbstractTranscoder.KEY_XML_PARSER_CLASSNAME,"org.apache.crimson.parser.XMLReaderImpl");
    transcoder.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(.8));
    // Only the width is fixed, so Batik derives the height from the document's aspect ratio.
    transcoder.addTranscodingHint(ImageTranscoder.KEY_WIDTH, new Float(size));
  

    try{

      String svguri = new File(svgfilename).toURL().toString();

      TranscoderInput input = new TranscoderInput(svguri);
      OutputStream ostream = new FileOutputStream(jpegfilename);
      TranscoderOutput output = new TranscoderOutput(ostream);

      try{
        transcoder.transcode(input,output);

        ostream.flush();
      }
      finally{
        // The output stream is closed even if transcoding fails; a partly written JPEG can remain
        // on disk while false is returned.
        ostream.close();
      }
      return true;
    }
    catch(Exception e)
    {
      System.err.println(e);
      return false;
    }
  }
}
