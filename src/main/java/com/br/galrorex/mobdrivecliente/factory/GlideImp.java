/*
 * Loads a URL into a circular image view through Glide, with the placeholder resource shown until
 * the image is ready.
 */
package com.br.galrorex.mobdrivecliente.factory;

import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class GlideImp extends ImageLoader {

    public GlideImp(CircleImageView imageView, String url, int placeHolder) {
        this.imageView = imageView;
        this.url = url;
        this.placeHolder = placeHolder;
    }

    @Override
    public void loadImage() {
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than a screen's.
        Glide.with(TipoUberClienteApplication.getAppContext())
                .load(url)
                .placeholder(placeHolder)
                .into(imageView);

        super.loadImage();
    }
}
