package nestor.NesObj;

import java.awt.Color;

/**
 * Cet objet contient les données d'une palette de 4 couleurs du PPU.
 */
public class NesPalette extends NesVar
{

  /**
   * Chargement des données pour la palette
   *
   * @param vData
   * @param vAdresse
   */
  public NesPalette(int[] vData, int vAdresse)
  {
    super(vData, vAdresse);
  }

  /**
   * Chargement d'une palette par défaut
   */
  public NesPalette()
  {
    // super needs an array before anything else runs, so the default ids are set afterwards
    // through setData.
    super(new int[4], 0);

    int vData[] = new int[4];

    vData[0] = 0x30;
    vData[1] = 0x10;
    vData[2] = 0x00;
    vData[3] = 0x08;

    super.setData(vData);
  }

  /**
   * Retourne l'identifiant de couleur NES à la position demandée
   */
  public int getIdCoul(int i)
  {
    // No bounds check here, unlike getCouleur.
    return super.getData()[i];
  }

  public Color getCouleur(int i)
  {
    Color ret = Color.BLACK;

    // Indexes outside 0..3 return black instead of throwing.
    if (i >= 0 && i < 4)
    {
      ret = NesData.nesCoul(getIdCoul(i));
    }

    return ret;
  }

  public void setIdCoul(int id, int val)
  {

    // Ids of 4 or more are ignored.
    if (id < 4)
    {
      setByte(id, val);
    }
  }
}
