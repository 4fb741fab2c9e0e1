/*
 * Picks an image loader by a flag string: "picasso" or "glide" returns a loader bound to the given
 * view, URL and placeholder, and any other flag returns null.
 */
package com.br.galrorex.mobdrivecliente.factory;

import de.hdodenhof.circleimageview.CircleImageView;

public class FactoryImageLoader {

  public ImageLoader getImageLoader(CircleImageView imageView, String url, int placeHolder, String flag){
      switch (flag){
        case "picasso":
            return new PicassoImp( imageView, url,placeHolder);
        case "glide":
            return new GlideImp( imageView, url,placeHolder);

           default:
                return null;
      }

    }





}
