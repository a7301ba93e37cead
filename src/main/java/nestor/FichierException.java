package nestor;

import java.io.File;

public class FichierException extends Exception
{
  /**
   * Crée une exception portant le nom du fichier et le message de ressource correspondant au type d'erreur.
   */
  public FichierException(File fichier, String type)
  {
    // The message has two lines: the localized file label with the file name, then the message
    // text found under the key type.
    super(ProgData.getResMnText("labFichier")+" : "+fichier.getName()+"\n"+ProgData.getResMsgText(type));
  }

}
