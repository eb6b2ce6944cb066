/*
 * Shows one photo from the album folder on external storage, named by the "fotografia" intent
 * extra, in an image view with zoom. It also copies the shared session fields held in Tools into
 * the saved instance state and puts them back when the activity is recreated.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewImageActivity extends Activity {

    private String fotografia="";
    private String ruta="";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match those read in onRestoreInstanceState.
        outState.putString("_userid",Tools.userid);
        outState.putString("_pwduser",Tools.pwduser);
        outState.putString("_empresa",Tools.empresa);
        outState.putString("_usuario",Tools.usuario);
        outState.putString("_archivo_firma",Tools.archivo_firma);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getString yields null for any missing key, so a Tools field can become null.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }

    @Override
                    protected void onCreate(@Nullable Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        setContentView(R.layout.view_image);
                        ImageView imageView =(ImageView)findViewById(R.id.imageView);

                        fotografia = this.getIntent().getStringExtra("fotografia");

                        // For a "fotografia" extra of "a.jpg" the path is <external
                        // storage>/album/a.jpg. A missing extra makes the path end in "null".
                        ruta = Environment.getExternalStorageDirectory().toString() + "/album/" +fotografia;

                        // decodeFile returns null when the file is missing or can't be decoded,
                        // which leaves the view empty.
                        Bitmap bp = BitmapFactory.decodeFile(ruta);

                        imageView.setImageBitmap(bp);

                        // Enables pinch-zoom and panning on the image
                        PhotoViewAttacher mAttacher =  new PhotoViewAttacher(imageView);

                        // Refreshes the attacher so its zoom bounds match the bitmap just set.
                        mAttacher.update();
                    }
                }
