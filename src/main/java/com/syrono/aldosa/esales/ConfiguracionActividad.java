/*
 * Edits the connection settings held by DbData. onCreate loads three stored values (web service
 * URL, service name and order document type) into text fields. The save button writes them back
 * only when all three are non-empty, then closes the screen. The static Tools session values are
 * written into the saved state and read back on restore, so they survive the activity being
 * recreated.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ConfiguracionActividad extends Activity {
	private ModeloParametros item;
	private EditText txtUrlWS,txtNombreWS,txtTipoDocumentoPedido;
	private Button cmdGrabarInfoConfig,cmdCancelarInfoConfig;
	private DbData conData;
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Each key here must match the one read in onRestoreInstanceState; a mismatched key would
        // leave that Tools field null after a restore.
        outState.putString("_userid", Tools.userid);
        outState.putString("_pwduser", Tools.pwduser);
        outState.putString("_empresa", Tools.empresa);
        outState.putString("_usuario", Tools.usuario);
        outState.putString("_archivo_firma", Tools.archivo_firma);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");  
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuracion_actividad);
		
		conData = new DbData(this);
		// This runs before obtener_parametros, whose result supplies the three values shown in the
		// fields below.
		conData.existen_parametros();
		item = new ModeloParametros();
		item = conData.obtener_parametros();
		
		txtUrlWS = (EditText)findViewById(R.id.txtUrlWS);
		txtNombreWS = (EditText)findViewById(R.id.txtNombreWS);
		txtTipoDocumentoPedido = (EditText)findViewById(R.id.txtTipoDocumentoPedido);
		cmdGrabarInfoConfig = (Button)findViewById(R.id.cmdGrabarInfoConfig);
		cmdCancelarInfoConfig = (Button)findViewById(R.id.cmdCancelarInfoConfig);
		
		txtUrlWS.setText(item.getUrlWS());
		txtNombreWS.setText(item.getNombreWS());
		txtTipoDocumentoPedido.setText(item.getDOCUMENTO_PEDIDO());
		
		cmdGrabarInfoConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in field order and stop at the first blank field, which then gets
				// focus. The text is not trimmed, so a value made only of spaces passes.
				if (txtUrlWS.getText().toString().equals("")) {
					Toast.makeText(ConfiguracionActividad.this, "URL en blanco", Toast.LENGTH_SHORT).show();
					txtUrlWS.requestFocus();
					return;
				}
				if (txtNombreWS.getText().toString().equals("")) {
					Toast.makeText(ConfiguracionActividad.this, "Nombre WebService en blanco", Toast.LENGTH_SHORT).show();
					txtNombreWS.requestFocus();
					return;
				}
				if (txtTipoDocumentoPedido.getText().toString().equals("")) {
					Toast.makeText(ConfiguracionActividad.this, "Tipo de documento en blanco", Toast.LENGTH_SHORT).show();
					txtTipoDocumentoPedido.requestFocus();
					return;
				}
				// Values are stored exactly as typed. The success message and finish come only
				// after this call returns.
				conData.grabar_parametros(txtUrlWS.getText().toString(),txtNombreWS.getText().toString(),txtTipoDocumentoPedido.getText().toString());
				Toast.makeText(ConfiguracionActividad.this, "Parametros Actualizados", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		cmdCancelarInfoConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes without writing, so the stored parameters stay as they were
				// loaded.
				finish();
			}
		});
	}

}
