/*
 * Loads a URL into a circular image view through Picasso's shared instance, with the placeholder
 * shown meanwhile. The class is package-private, so code outside this package reaches it through
 * the factory.
 */
package com.br.galrorex.mobdrivecliente.factory;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

 class PicassoImp extends ImageLoader {

    public PicassoImp(CircleImageView imageView, String url, int placeHolder) {
        this.imageView = imageView;
        this.url = url;
        this.placeHolder = placeHolder;
    }

    @Override
    public void loadImage() {
        Picasso.get().load(url)
                .placeholder(placeHolder)
                .into(imageView);
                super.loadImage();
    }
}
