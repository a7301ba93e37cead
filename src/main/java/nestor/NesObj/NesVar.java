/*
 * Holds a block of integer values with an address, a page and a name, plus static helpers that
 * convert byte-sized integers to hex text, to eight-bit boolean tables and binary strings, and
 * from signed to unsigned byte range. getData hands back the held array itself, so callers share
 * it with the instance.
 */
package nestor.NesObj;

//structure de variable générique
public class NesVar
{

    
    private int[] data; //La donnie de la var;
    private int adresse; //L'adresse pour le nsf (0 position en memoire si c'est fichier)
    private int page;
    private String nom; //le nom
    
public static int STD_TAILLE_TABLE_TILE=4096,
        STD_TAILLE_TILE=16;

    public NesVar(int vAdresse,String vNom)
    {
        // Starts with a one-element array, so getTaille returns 1 until data is replaced.
        data =new int[1];
        page=0;
        setAdresse(vAdresse);
        setNom(vNom);
    }
    public NesVar(int vPage,int[] vData,int vAdresse)
    {
        page=vPage;
        setData(vData);
        setAdresse(vAdresse);
    }
    public NesVar(int[] vData,int vAdresse)
    {
        // Page keeps the int default of 0 in this constructor and the next.
        setData( vData);
        setAdresse(vAdresse);
    }
    public NesVar(int[] vData,int vAdresse,String vNom)
    {
        setData( vData);
        setAdresse(vAdresse);
        setNom(vNom);
    }
    public void setData(int[] vData)
    {
       data=vData;
    }
    public void setData(int[] vData,int vDebut,int vTaille)
    {
        // Copies vTaille values starting at vDebut, so later writes to vData do not reach this
        // variable; System.arraycopy throws if the range runs past vData.
        int[] tempCopy=new int[vTaille];
         System.arraycopy(vData,vDebut,tempCopy,0,vTaille);
         setData(tempCopy );
    }
    public void setByte(int id ,int val)
    {
        // Ids at or past the length are ignored without error.
        if(id<data.length)
        {
            data[id]=val;
        }
    }
    public int getByte(int id)
    {
        // -1 is returned for ids at or past the length.
        int ret=-1;
        if(id<data.length)
        {
            
            ret=data[id];
            

        }return ret;
    }
    //get brut Security pourri !
    public int[] getData()
    {
        return data;
    }
    public void setAdresse(int vAdresse)
    {
        adresse=vAdresse;
    }
    public int getAdresse()
    {
        return adresse;
    }
    public void setNom(String vNom)
    {
        nom= vNom;
    }
    public String getNom()
    {
        return nom;
    }
    public int getTaille()
    {
        return data.length;
    }
    @Override public String toString()
    {
        return nom;
    }

    //===========================Conversion============================

    static public String toHexa(int val)
    {
        String res="";
        // Wraps a negative byte to its unsigned value, e.g. -1 becomes 255, giving "FF".
        if (val<0)
        {
            val=256+val;
        }
        res=Integer.toHexString(val).toUpperCase();
        // Pads to two digits, e.g. 10 gives "A" then "0A".
        if(res.length()==1)
        {
            res="0"+res;
        }
        // Three-digit results get a leading zero, e.g. 0x1FF gives "01FF".
        if(res.length()==3)
        {

            res="0"+res; //Problem adrese
        }
        return res;
    }
    public static boolean[] binTable(int octet)
    {
        boolean[] ret=new boolean[8];
        for(int i=0;i<8;i++)
        {
            // Bit i lands in ret[i], least significant first; 5 gives true, false, true, then
            // false.
            ret[i]=(octet & (int)Math.pow(2,i ))>0;
        }
        return ret;
    }
    public static int binStringToInt(String octet)
    {
        int ret=0;
        if(octet.length()<8)
        {
            String subsq="00000000";
            // Left-pads with zeros, e.g. "101" becomes "00000101", which yields 5.
            octet=subsq.subSequence(0,8-octet.length()) +octet;

        }
        if(octet.length()==8)
        {
            for(int i=0;i<8;i++)
            {
                // Reads from the right, so character 7-i is bit i; any other character, or a
                // string longer than eight, yields -1000.
                if ((octet.subSequence(7-i,8-i)).equals("1"))
                {
                    ret+=(int)Math.pow(2,i );
                }
                else
                {
                    if(!(octet.subSequence(7-i,8-i)).equals("0"))
                    {
                        ret=-1000;
                        i=8;
                    }
                }
            }


        }else{ret=-1000;}
        
        if(ret<0){ret=-1000;}

        return ret;
    }
    public static int decodeBinTable(boolean[] octet)
    {
        int res=0;
        for(int i=0;i<8;i++)
        {
            if (octet[i]==true){res+=(int)Math.pow(2,i );}
        }
        return res;
    }
    public static String binTableToString(boolean[] octet)
    {
        String res="";
        for(int i=0;i<8;i++)
        {
            // Prepends each bit so bit 0 ends up rightmost, the order binStringToInt reads.
            if (octet[i]==true){res="1"+res;}
            else{res="0"+res;}
        }

        return  res;
    }
    public static int signeToOctet(int val)
    {
        int res=-1000;
        // Maps -128..127 onto 0..255, e.g. -2 becomes 254; anything else yields -1000.
        if(val>=0 && val<128){res=val;}
        else
        {
            if(val<0 && val>=-128)
            {
               res=256+val;
            }
        }

        return res;
    }
}
