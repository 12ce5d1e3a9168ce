import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

// The ImgCanvas class.
class ImgCanvas extends Canvas {
  // The underlying image.
  Image I;

  // Whether we are to stretch to Canvas size.
  boolean Resize;

  // Whether to center the image in the canvas rather than stretch it
  boolean Center;

  // The H and W of the image. Determined using ImageUpdate.
  int ImgW, ImgH;

  // Constructors. Construct from Image or filename. Optionally provide
  // the Resize argument
  public ImgCanvas(Image img) {
    I = img;
    Resize = false;
    Center = false;
  }

  public ImgCanvas(Image img, boolean resize)
  {
    I = img;
    Resize = resize;
  }

  public ImgCanvas(String filename) {
    I = getToolkit().getImage(filename);
    Resize = false;
  }

  public ImgCanvas(String filename, boolean resize) {
    I = getToolkit().getImage(filename);
    Resize = resize;
  }

  // Empty constructor
  public ImgCanvas() {
    // Leaves ImgW and ImgH at 0, not -1, so a later setCenter with an image is needed before
    // centered painting measures it.
    I = null;
  }
  
  // Call to set an Image after construction
  public void setImage(Image img) {
    I = img;
    ImgW = ImgH = -1;
  }

  // Call to set an image from a file after construction
  public void setImage(String fname) {
    I = getToolkit().getImage(fname);
    ImgW = ImgH = -1;
  }
  
  // Set 'center' property
  public void setCenter(boolean cen) {
    Center = cen;
    if (Center && I != null) {
      ImgH  = I.getHeight(this);
      ImgW  = I.getWidth(this);
    }
  }
    
  public void paint(Graphics g) {
    if (Resize) {
      Dimension d = getSize();
      g.drawImage(I,0,0,d.width,d.height,this);
      return;
    }
    if (Center) {
      if (ImgW == -1) {
        ImgW= I.getWidth(this);
        // Size not known yet; the image observer calls back and repaints once the size arrives.
        if (ImgW == -1) return;
      }
      if (ImgH == -1) {
        ImgH= I.getHeight(this);
        if (ImgH == -1) return;
      }
      // Centers the image; for an image larger than the canvas the offset goes negative and the
      // edges are cut off.
      g.drawImage(I,(getSize().width-ImgW)/2,(getSize().height-ImgH)/2,this);
      return;
    }
    g.drawImage(I,0,0,this);
  }
    
  // Follow progress of image download.
  public boolean imageUpdate(Image I, int flags, int x, int y, int w, int h) {
    // h and w are stored only when their flags say they are known; SOMEBITS keeps the callbacks
    // coming, and the rest (all bits, error, abort) goes to Component, which ends them.
    if ((flags&HEIGHT) != 0) {
      ImgH = h;
      repaint();
    }
    if ((flags&WIDTH) != 0) {
      ImgW = w;
      repaint();
    }
    if ((flags&SOMEBITS) != 0) return true;
    return super.imageUpdate(I,flags,x,y,w,h);
  }
}
