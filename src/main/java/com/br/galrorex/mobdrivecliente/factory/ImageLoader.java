/*
 * Base for the image loaders: the view, URL and placeholder that subclasses set, plus an empty
 * load hook.
 */
package com.br.galrorex.mobdrivecliente.factory;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ImageLoader {


    CircleImageView imageView;
    int placeHolder;
    String url;




    public void loadImage(){

    }

}
