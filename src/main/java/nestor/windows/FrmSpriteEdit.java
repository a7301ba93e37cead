/*
 * An internal window for editing the tiles of one tile table and for building a short animation
 * out of them. Clicking the table view loads the chosen tile into the tile editor, and the apply
 * button writes the edited tile back into the table view's selected slot. A lower section, shown
 * or hidden by butMasqueAnim, holds seven frames, each a 5×5 grid of tile indexes with flip flags.
 * Clicks place the table's selected tile into the current frame. Each frame is rendered into its
 * own off-screen image and drawn on panMovie, and a Swing timer steps selectImgMovie through the
 * frames. The frame buttons, the timer and the editing handlers all share selectImgMovie as the
 * current frame.
 */
package nestor.windows;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Timer;
import javax.swing.UIManager;

import nestor.NesObj.NesPalette;
import nestor.NesObj.NesTableTile;
import nestor.ProgData;

/**
 * Swing Timer events arrive on the event dispatch thread, like every other handler here, so
 * selectImgMovie and the frame arrays are only read and written from that one thread.
 */
public class FrmSpriteEdit extends javax.swing.JInternalFrame {
    // valeurs
    private NesTableTile table;
    /**
     * Indexed [frame][x][y], with frames 0..6 and a 5×5 grid of cells; -1 marks an empty cell that
     * is skipped when drawing, and any other value is passed to table.getTile as a tile index.
     */
    private int[][][] tileMovie;            // Id des tile
    /**
     * Parallel to tileMovie with the same [frame][x][y] indexing; only read for cells whose tile
     * index is >= 0.
     */
    private boolean[][][] tileMovieFV;      // Révertion Vertical
    private boolean[][][] tileMovieFH;      // Révertion Horizontal
    
    // presse papier
    private static int[][] tileMovieCopie = null;            // Id des tile
    /**
     * The three clipboard arrays are static, so every instance of this window shares one 5×5
     * [x][y] clipboard; the first constructor allocates them, and copy and paste move element
     * values rather than array references.
     */
    private static boolean[][] tileMovieFVCopie = null;      // Révertion Vertical
    private static boolean[][] tileMovieFHCopie = null;      // Révertion Horizontal
    
    private int maxMovie = 2;     // Nombre d'images supplémentaire
    /**
     * Current frame, 0..6. The frame buttons, the timer, butMasqueAnim and the palette reload
     * write it; painting, tile placement, copy, paste and clear read it.
     */
    private int selectImgMovie = 0; // Image sélectionnée
    /**
     * One 120×120 image per frame: 5 cells of 8-pixel tiles drawn at scale 3 gives 5 × 24 = 120,
     * the same size as panMovie.
     */
    private BufferedImage[] imgMovie;   // Image animées
    private NesPalette palette;
    private int selX = -1;
    private int selY = -1;
    
    /**
     * Created in the constructor but not started there; butPlay starts it, and closing,
     * deactivating or iconifying the window stops it.
     */
    private Timer movieTimer;    // Exécuteur d'animation

    // Variables déclaration
    private javax.swing.JButton butAppliquer;
    private javax.swing.JButton butColler;
    private javax.swing.JButton butCopier;
    private javax.swing.JButton butDessinMode;
    private javax.swing.JButton butEffacer;
    private javax.swing.JToggleButton butFlipH;
    private javax.swing.JToggleButton butFlipV;
    private javax.swing.ButtonGroup butGrpPelicule;
    private javax.swing.JToggleButton butImg0;
    private javax.swing.JToggleButton butImg1;
    private javax.swing.JToggleButton butImg2;
    private javax.swing.JToggleButton butImg3;
    private javax.swing.JToggleButton butImg4;
    private javax.swing.JToggleButton butImg5;
    private javax.swing.JToggleButton butImg6;
    private javax.swing.JToggleButton butLoop;
    private javax.swing.JToggleButton butMasqueAnim;
    private javax.swing.JToggleButton butPlay;
    private javax.swing.JComboBox listPalette;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labAddresseTile;
    private javax.swing.JLabel labAdresseTileP;
    private javax.swing.JLabel labChrono;
    private javax.swing.JLabel labImage;
    private javax.swing.JLabel labNul;
    private javax.swing.JLabel labPaletteP;
    private javax.swing.JRadioButtonMenuItem mnDessinNormal;
    private javax.swing.JPopupMenu mnPopup;
    private PanEditTile panEditTile;
    private javax.swing.JPanel panMovie;
    private javax.swing.JPanel panPelicule;
    private PanTableView panTableView;
    private javax.swing.JSlider slidImage;
    private javax.swing.JSlider slidVitesse;
    // Fin de déclaration des variables

    /** Creates new form FrmSpriteEdit */
    public FrmSpriteEdit(NesTableTile vTable) {
        // This must run first, because setTable and setPalette call into panTableView and
        // panEditTile, which initComponents creates.
        initComponents();
        this.setTable(vTable);
        // Runs before imgMovie and tileMovie exist. It gets through only because butMasqueAnim
        // starts unselected, so regenererImgMovie is not reached. Moving the array setup below this
        // call or preselecting that toggle would hit a null imgMovie.
        this.setPalette(new NesPalette());
        // A height of 530 leaves the animation area (y ≥ 500) outside the window; butMasqueAnim
        // switches between 530 and 710.
        this.setSize(this.getWidth(), 530);
        
        // Seven frames, to match butImg0..butImg6 and the seven cases in setImgMovie.
        imgMovie = new BufferedImage[7];
        tileMovie = new int[7][][];
        tileMovieFV = new boolean[7][][];
        tileMovieFH = new boolean[7][][];
        for (int i=0; i<imgMovie.length; i++) {
            imgMovie[i] = new BufferedImage(24*5, 24*5, BufferedImage.TYPE_3BYTE_BGR);
            tileMovie[i] = new int[5][];
            tileMovieFV[i] = new boolean[5][];
            tileMovieFH[i] = new boolean[5][];
            // The null test makes only the first window ever constructed allocate the shared
            // clipboard, so a frame copied in one window can be pasted in another.
            if (tileMovieCopie==null) {
                tileMovieFVCopie = new boolean[5][];
                tileMovieFHCopie = new boolean[5][];
                tileMovieCopie = new int[5][];
            }
            for (int y=0; y<tileMovie[i].length; y++) {
                tileMovieFV[i][y] = new boolean[5];
                tileMovieFH[i][y] = new boolean[5];
                tileMovie[i][y] = new int[5];
                // Every cell of every frame starts empty, so a new frame renders as plain
                // background.
                tileMovie[i][y][0] = -1;
                tileMovie[i][y][1] = -1;
                tileMovie[i][y][2] = -1;
                tileMovie[i][y][3] = -1;
                tileMovie[i][y][4] = -1;
                // Same reasoning as above, per row; after the first construction these rows
                // already exist and are left alone.
                if (tileMovieCopie[y]==null) {
                    tileMovieFVCopie[y] = new boolean[5];
                    tileMovieFHCopie[y] = new boolean[5];
                    tileMovieCopie[y] = new int[5];
                }
            }
        }
                     
        // 50 ms is the starting delay until slidVitesse is released once; because this is a Swing
        // Timer, each tick runs on the event thread and can safely touch the buttons.
        movieTimer = new Timer(50, new ActionListener() {
            // The direction belongs to this listener object, so it survives stop and start: a
            // paused ping-pong resumes in the direction it was moving.
            private int sens = 1;
            public void actionPerformed(ActionEvent evt) {
                // Ping-pong mode, traced with slidImage = 2 from frame 0: 1, 2 (clamped, turn
                // back), 1, 0 (clamped, turn forward), 1, 2, and so on. If the current frame is
                // already past the slider, say 5 with a slider of 2, the next tick clamps it to 2.
                if(butLoop.isSelected()) {
                    selectImgMovie = selectImgMovie+sens;
                    if(selectImgMovie >= slidImage.getValue()) {
                        selectImgMovie = slidImage.getValue();
                        sens=-1;
                    } else if (selectImgMovie <=0 ){
                        selectImgMovie = 0;
                        sens=1;
                    }
                } else {
                    // Wrap mode, traced with slidImage = 2: 0, 1, 2, 0, 1, 2. A current frame
                    // beyond the slider goes straight back to 0 on the next tick.
                    selectImgMovie++;
                    if (selectImgMovie>slidImage.getValue())
                        selectImgMovie=0;
                }
                // This both shows the frame and moves the selected frame toggle, so the film strip
                // follows playback.
                setImgMovie(selectImgMovie);
            }
        });
    }
    
    /**
     * Only the table view receives the new table. Frame images are not redrawn here; their stored
     * indexes are looked up in the new table the next time a frame is regenerated.
     */
    public void setTable (NesTableTile vTable){
        table = vTable;
        this.setTitle(vTable.getNom());
        panTableView.setTable(table);
    }
    
    /**
     * Gives the palette to both panels. The frame images use the same field the next time they are
     * regenerated.
     */
    public void setPalette (NesPalette vPalette){
        palette = vPalette;
        panTableView.setPalette(vPalette);
        panEditTile.setPalette(vPalette);
        // While the animation section is hidden, its frames are not redrawn; butMasqueAnim
        // regenerates them all when the section is shown, so nothing stale is displayed.
        if (butMasqueAnim.isSelected())
            regenererImgMovie();
    }
    
    /**
     * Draws straight onto the panel's current Graphics, outside its paint cycle, so every change
     * to a frame image must be followed by a call here to show up; the panel's own paint redraws
     * the selected frame. The panel has to be displayable for getGraphics to return one, and
     * idImage must be 0..6.
     */
    private void repaintPanMovie (int idImage){
        Graphics g = panMovie.getGraphics();
        g.drawImage(imgMovie[idImage], 0, 0, panMovie);
        g.dispose();
    }
    
    /**
     * x and y are cell coordinates in 0..4, taken from a panMovie click; the value and both flags
     * go into the current frame only.
     */
    private void setMovieTile (int x, int y, int val, boolean fh, boolean fv){
        tileMovie[selectImgMovie][x][y] = val;
        tileMovieFH[selectImgMovie][x][y] = fh;
        tileMovieFV[selectImgMovie][x][y] = fv;
        // Only the edited frame is rebuilt, which is 25 tile draws instead of 175 for all seven.
        regenererImgMovie(selectImgMovie);
        repaintPanMovie(selectImgMovie);
    }
        
    /**
     * Makes val the current frame, paints it at once, and selects its toggle. val must be 0..6
     * because it indexes imgMovie.
     */
    private void setImgMovie (int val){
        selectImgMovie = val;
        repaintPanMovie(selectImgMovie);
        // setSelected fires no ActionEvent, so the butImgN handlers are not run again. The
        // ButtonGroup clears the toggle that was selected before.
        switch(val){
            case 0: butImg0.setSelected(true);
                break;
            case 1: butImg1.setSelected(true);
                break;
            case 2: butImg2.setSelected(true);
                break;
            case 3: butImg3.setSelected(true);
                break;
            case 4: butImg4.setSelected(true);
                break;
            case 5: butImg5.setSelected(true);
                break;
            case 6: butImg6.setSelected(true);
                break;
        }
    }

    /**
     * Rebuilds all seven frame images, for example after a palette or tile change that any frame
     * might show, then shows the current one.
     */
    private void regenererImgMovie(){
        for (int i=0; i<tileMovie.length; i++) {
            regenererImgMovie(i);
        }
        // The images change without panMovie being repainted, so the current frame is drawn
        // explicitly.
        repaintPanMovie(selectImgMovie);
    }
    
    /**
     * Redraws one frame image from its tile grid with the current table and palette; nImg must be
     * 0..6.
     */
    private void regenererImgMovie (int nImg){
        Graphics g = imgMovie[nImg].getGraphics();
        // Filling with palette colour 0 first erases whatever the frame showed before, so cleared
        // or replaced cells do not leave old pixels behind.
        g.setColor(palette.getCouleur(0));
        g.fillRect(0, 0, 24*5, 24*5);
                for (int x=0; x<tileMovie[nImg].length; x++) {
                    for (int y=0; y<tileMovie[nImg][x].length; y++) {
                        // Cell (x, y) is drawn at (x*24, y*24) at scale 3. For example, cell (2,
                        // 3) starts at pixel (48, 72) and covers 24×24 pixels.
                        if (tileMovie[nImg][x][y]>=0)
                        table.getTile(tileMovie[nImg][x][y]).dessiner(x*3*8, y*3*8, 3, g, palette, tileMovieFH[nImg][x][y], tileMovieFV[nImg][x][y]);     
                    }
                }
        // Releases the Graphics that getGraphics created for the image.
        g.dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Puts the seven frame toggles in one group so that only one frame is selected at a time.
        butGrpPelicule = new javax.swing.ButtonGroup();
        mnPopup = new javax.swing.JPopupMenu();
        mnDessinNormal = new javax.swing.JRadioButtonMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        labPaletteP = new javax.swing.JLabel();
        listPalette = new javax.swing.JComboBox();
        butAppliquer = new javax.swing.JButton();
        panEditTile = new PanEditTile();
        labAdresseTileP = new javax.swing.JLabel();
        labAddresseTile = new javax.swing.JLabel();
        panTableView = new PanTableView();
        // The grey background is painted first and the current frame image over it, so an ordinary
        // repaint, such as after the window is uncovered, redraws the frame.
        panMovie = new javax.swing.JPanel() {
            // The selected frame is painted over the grey background, so a repaint keeps it.
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(imgMovie[selectImgMovie], 0, 0, this);
            }
        };
        jSeparator3 = new javax.swing.JSeparator();
        butMasqueAnim = new javax.swing.JToggleButton();
        slidVitesse = new javax.swing.JSlider();
        panPelicule = new javax.swing.JPanel();
        butImg0 = new javax.swing.JToggleButton();
        butImg1 = new javax.swing.JToggleButton();
        butImg2 = new javax.swing.JToggleButton();
        butImg3 = new javax.swing.JToggleButton();
        butImg4 = new javax.swing.JToggleButton();
        butImg5 = new javax.swing.JToggleButton();
        butImg6 = new javax.swing.JToggleButton();
        labImage = new javax.swing.JLabel();
        labChrono = new javax.swing.JLabel();
        butColler = new javax.swing.JButton();
        butCopier = new javax.swing.JButton();
        butPlay = new javax.swing.JToggleButton();
        butLoop = new javax.swing.JToggleButton();
        butFlipV = new javax.swing.JToggleButton();
        butFlipH = new javax.swing.JToggleButton();
        slidImage = new javax.swing.JSlider();
        butEffacer = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        butDessinMode = new javax.swing.JButton();
        labNul = new javax.swing.JLabel();

        mnDessinNormal.setSelected(true);
        mnDessinNormal.setText("jRadioButtonMenuItem1");
        mnPopup.add(mnDessinNormal);

        setClosable(true);
        // The close box does nothing by itself; formInternalFrameClosing stops the timer and
        // disposes the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/tree/TilesP.png")));
        setPreferredSize(new java.awt.Dimension(780, 750));
        // Only closing, iconifying and deactivating do work here; each of them stops playback.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameIconified(evt);
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameDeactivated(evt);
            }
        });
        // AbsoluteLayout places each child at fixed pixels given as (x, y, width, height), where
        // -1 means the preferred size. Resizing the window only reveals or hides fixed areas.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 480, 310, 10));

        labPaletteP.setText(ProgData.getResMnText("labPalette02"));
        labPaletteP.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labPalettePMouseClicked(evt);
            }
        });
        getContentPane().add(labPaletteP, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 420, 120, 20));

        listPalette.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        getContentPane().add(listPalette, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 420, 210, -1));

        butAppliquer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Export.png")));
        butAppliquer.setToolTipText(ProgData.getResMnText("butAppliquer"));
        // Stays disabled until a tile has been picked in the table view, so that there is a tile
        // to apply.
        butAppliquer.setEnabled(false);
        butAppliquer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butAppliquerActionPerformed(evt);
            }
        });
        getContentPane().add(butAppliquer, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 60, 40, 300));
        getContentPane().add(panEditTile, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 320, 390));

        labAdresseTileP.setText(ProgData.getResMnText("labEmplacement"));
        getContentPane().add(labAdresseTileP, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 140, 20));

        labAddresseTile.setText("00");
        getContentPane().add(labAddresseTile, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 60, 30, 20));

        panTableView.setMinimumSize(new java.awt.Dimension(320, 320));
        panTableView.setPreferredSize(new java.awt.Dimension(393, 393));
        panTableView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panTableViewMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panTableViewLayout = new javax.swing.GroupLayout(panTableView);
        panTableView.setLayout(panTableViewLayout);
        panTableViewLayout.setHorizontalGroup(
            panTableViewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 389, Short.MAX_VALUE)
        );
        panTableViewLayout.setVerticalGroup(
            panTableViewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 389, Short.MAX_VALUE)
        );
        getContentPane().add(panTableView, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 10, -1, -1));

        panMovie.setBackground(java.awt.Color.gray);
        panMovie.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
        panMovie.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panMovieMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panMovieLayout = new javax.swing.GroupLayout(panMovie);
        panMovie.setLayout(panMovieLayout);
        panMovieLayout.setHorizontalGroup(
            panMovieLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );
        panMovieLayout.setVerticalGroup(
            panMovieLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );
        // 120×120, the same as one frame image, which is what lets a click's pixel position
        // divided by 24 give a cell from 0 to 4.
        getContentPane().add(panMovie, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 500, 120, 120));
        getContentPane().add(jSeparator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 480, 310, 10));

        butMasqueAnim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/tree/flecheHaut.png")));
        butMasqueAnim.setAutoscrolls(true);
        butMasqueAnim.setRolloverEnabled(false);
        butMasqueAnim.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/tree/flecheBas.png")));
        butMasqueAnim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butMasqueAnimActionPerformed(evt);
            }
        });
        getContentPane().add(butMasqueAnim, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 470, 120, -1));

        // The value is used directly as the timer delay in milliseconds, from 30 ms up to 1000 ms
        // per frame.
        slidVitesse.setMaximum(1000);
        slidVitesse.setMinimum(30);
        slidVitesse.setOrientation(javax.swing.JSlider.VERTICAL);
        slidVitesse.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                slidVitesseMouseReleased(evt);
            }
        });
        getContentPane().add(slidVitesse, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 540, 32, 110));

        // Transparent, so the film strip picture in labImage shows behind the frame toggles.
        panPelicule.setOpaque(false);

        butGrpPelicule.add(butImg0);
        butImg0.setSelected(true);
        butImg0.setText("0");
        butImg0.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        butImg0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg0ActionPerformed(evt);
            }
        });

        butGrpPelicule.add(butImg1);
        butImg1.setText("1");
        butImg1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        butImg1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg1ActionPerformed(evt);
            }
        });

        butGrpPelicule.add(butImg2);
        butImg2.setText("2");
        butImg2.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        butImg2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg2ActionPerformed(evt);
            }
        });

        butGrpPelicule.add(butImg3);
        butImg3.setText("3");
        butImg3.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Toggles 3..6 start disabled to match slidImage's starting value of 2;
        // slidImageMouseReleased keeps this rule afterwards.
        butImg3.setEnabled(false);
        butImg3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg3ActionPerformed(evt);
            }
        });

        butGrpPelicule.add(butImg4);
        butImg4.setText("4");
        butImg4.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        butImg4.setEnabled(false);
        butImg4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg4ActionPerformed(evt);
            }
        });

        butGrpPelicule.add(butImg5);
        butImg5.setText("5");
        butImg5.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        butImg5.setEnabled(false);
        butImg5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg5ActionPerformed(evt);
            }
        });

        butGrpPelicule.add(butImg6);
        butImg6.setText("6");
        butImg6.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        butImg6.setEnabled(false);
        butImg6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butImg6ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panPeliculeLayout = new javax.swing.GroupLayout(panPelicule);
        panPelicule.setLayout(panPeliculeLayout);
        panPeliculeLayout.setHorizontalGroup(
            panPeliculeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panPeliculeLayout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addComponent(butImg0, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26)
                .addComponent(butImg1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23)
                .addComponent(butImg2, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26)
                .addComponent(butImg3, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22)
                .addComponent(butImg4, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26)
                .addComponent(butImg5, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27)
                .addComponent(butImg6, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(438, 438, 438))
        );

        panPeliculeLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {butImg0, butImg1, butImg2, butImg3, butImg4, butImg5, butImg6});

        panPeliculeLayout.setVerticalGroup(
            panPeliculeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panPeliculeLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(panPeliculeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(butImg6, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(butImg5, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(butImg4, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(butImg2, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(butImg3, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(butImg1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(butImg0, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        panPeliculeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {butImg0, butImg1, butImg2, butImg3, butImg4, butImg5, butImg6});

        // panPelicule is added before labImage at the same position. Swing paints lower-index
        // children on top, so the toggles appear over the picture.
        getContentPane().add(panPelicule, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 500, 410, 70));

        labImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/Bobine.jpg")));
        getContentPane().add(labImage, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 500, 400, 70));

        labChrono.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Chrono.png")));
        getContentPane().add(labChrono, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 500, 32, 32));

        butColler.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Coller.png")));
        butColler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butCollerActionPerformed(evt);
            }
        });
        getContentPane().add(butColler, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 630, 44, -1));

        butCopier.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Copier.png")));
        butCopier.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butCopierActionPerformed(evt);
            }
        });
        getContentPane().add(butCopier, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 630, 44, 44));

        butPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Pause.png")));
        butPlay.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Play.png")));
        butPlay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butPlayActionPerformed(evt);
            }
        });
        getContentPane().add(butPlay, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 500, 44, 44));

        butLoop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Loop.png")));
        getContentPane().add(butLoop, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 550, 44, 44));

        butFlipV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/FlipH.png")));
        getContentPane().add(butFlipV, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 570, 44, 44));

        butFlipH.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/FlipV.png")));
        getContentPane().add(butFlipH, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 570, 44, 44));

        // The slider's value is the last frame index that playback reaches (1..6); it starts at 2,
        // so frames 0, 1 and 2 play.
        slidImage.setMajorTickSpacing(1);
        slidImage.setMaximum(6);
        slidImage.setMinimum(1);
        slidImage.setPaintTicks(true);
        slidImage.setPaintTrack(false);
        slidImage.setSnapToTicks(true);
        slidImage.setValue(2);
        slidImage.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                slidImageMouseReleased(evt);
            }
        });
        getContentPane().add(slidImage, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 570, 310, 50));

        butEffacer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Gomme.png")));
        butEffacer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butEffacerActionPerformed(evt);
            }
        });
        getContentPane().add(butEffacer, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 510, 44, 44));

        jLabel2.setBackground(UIManager.getDefaults().getColor ("TextField.selectionBackground"));
        jLabel2.setForeground(UIManager.getDefaults().getColor ("TextField.selectionForeground"));
        jLabel2.setText("jLabel1");
        jLabel2.setOpaque(true);
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 680, 230, -1));

        butDessinMode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ico/Crayon.png")));
        getContentPane().add(butDessinMode, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 630, -1, -1));

        labNul.setBackground(UIManager.getDefaults().getColor ("TextField.selectionBackground"));
        labNul.setForeground(UIManager.getDefaults().getColor ("TextField.selectionForeground"));
        labNul.setText(" ");
        labNul.setOpaque(true);
        getContentPane().add(labNul, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 670, 20, 20));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void butAppliquerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butAppliquerActionPerformed
        // The edited tile goes into whichever slot the table view has selected, which is the one
        // last clicked.
        panTableView.setSelectedTile(panEditTile.getTile());
        // Any frame may use the changed tile, so all of them are redrawn, but only while the
        // section is visible.
        if(butMasqueAnim.isSelected())
            regenererImgMovie();
    }//GEN-LAST:event_butAppliquerActionPerformed

    /**
     * Opens the palette editor on the palette drawn with, in the same desktop. The editor changes
     * that palette in place; once it is closed, setPalette redraws everything with it.
     */
    private void labPalettePMouseClicked(java.awt.event.MouseEvent evt) {
        // Declared final so that the close listener below can read it and take the palette from
        // the editor.
        final FrmPaletteEdit editeurPalette = new FrmPaletteEdit(palette);
        editeurPalette.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
                setPalette(editeurPalette.getPalette());
            }
        });
        getDesktopPane().add(editeurPalette);
        editeurPalette.setVisible(true);
    }

    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // The timer is stopped before dispose so that it no longer calls setImgMovie on a closed
        // window.
        movieTimer.stop();
        dispose();
    }//GEN-LAST:event_formInternalFrameClosing

    private void panTableViewMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_panTableViewMouseClicked
        // The tile editor receives the tile now selected in the table view, and the Apply button
        // is then enabled for it.
        panEditTile.setTile(panTableView.getSelectedTile());
        // Shows the tile index in upper-case hexadecimal; for example, index 26 is shown as "1A".
        labAddresseTile.setText(Integer.toHexString(panTableView.getIDSelect()).toUpperCase());
        butAppliquer.setEnabled(true);
    }//GEN-LAST:event_panTableViewMouseClicked

    private void butMasqueAnimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butMasqueAnimActionPerformed
        if(butMasqueAnim.isSelected()) {
            // The section is redrawn as it opens, because palette changes made while it was hidden
            // were not applied to the frame images.
            this.setSize(this.getWidth(), 710);
            regenererImgMovie();
            // Opening always returns to frame 0 and selects its toggle.
            setImgMovie(0);
        } else {
            this.setSize(this.getWidth(), 530);
            // Playback cannot continue while hidden. Clearing the toggle keeps the Play/Pause icon
            // consistent with the stopped timer.
            butPlay.setSelected(false);
            movieTimer.stop();
        }
    }//GEN-LAST:event_butMasqueAnimActionPerformed

    private void panMovieMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_panMovieMouseClicked
        // Integer division by 24, the cell size in pixels. A click at (50, 75) becomes cell (2,
        // 3).
        int x = evt.getX()/(3*8);
        int y = evt.getY()/(3*8);
        // The tile placed is the table view's current selection, not the tile being edited.
        // Changes in the editor reach frames only after Apply.
        int vTile = panTableView.getIDSelect();
        setMovieTile(x,y,vTile, butFlipH.isSelected(), butFlipV.isSelected());
    }//GEN-LAST:event_panMovieMouseClicked

    private void butImg0ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg0ActionPerformed
        setImgMovie(0);
    }//GEN-LAST:event_butImg0ActionPerformed

    private void butImg1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg1ActionPerformed
        setImgMovie(1);
    }//GEN-LAST:event_butImg1ActionPerformed

    private void butImg2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg2ActionPerformed
        setImgMovie(2);
    }//GEN-LAST:event_butImg2ActionPerformed

    private void butImg3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg3ActionPerformed
        setImgMovie(3);
    }//GEN-LAST:event_butImg3ActionPerformed

    private void butImg4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg4ActionPerformed
        setImgMovie(4);
    }//GEN-LAST:event_butImg4ActionPerformed

    private void butImg5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg5ActionPerformed
        setImgMovie(5);
    }//GEN-LAST:event_butImg5ActionPerformed

    private void butImg6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butImg6ActionPerformed
        setImgMovie(6);
    }//GEN-LAST:event_butImg6ActionPerformed

    private void butPlayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butPlayActionPerformed
        // The toggle's state drives the timer directly; the selected icon is Play and the
        // unselected icon is Pause.
        if(butPlay.isSelected())
            movieTimer.start();
        else
            movieTimer.stop();
    }//GEN-LAST:event_butPlayActionPerformed

    private void slidVitesseMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_slidVitesseMouseReleased
        // The new delay applies from the timer's next tick onward.
        movieTimer.setDelay(slidVitesse.getValue());
    }//GEN-LAST:event_slidVitesseMouseReleased

    private void slidImageMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_slidImageMouseReleased
        // All toggles from 2 to 6 are first disabled. The switch then falls through from the
        // slider value down to case 2 and enables each toggle on the way; butImg0 and butImg1 are
        // never disabled.
        butImg6.setEnabled(false);
        butImg5.setEnabled(false);
        butImg4.setEnabled(false);
        butImg3.setEnabled(false);
        butImg2.setEnabled(false);
        // Worked example: a value of 4 enters case 4 and enables 4, 3 and 2. A value of 1 matches
        // no case, so only 0 and 1 stay enabled.
        switch(slidImage.getValue()){
            case 6: butImg6.setEnabled(true);
            case 5: butImg5.setEnabled(true);
            case 4: butImg4.setEnabled(true);
            case 3: butImg3.setEnabled(true);               
            case 2: butImg2.setEnabled(true);
                break;
        }
    }//GEN-LAST:event_slidImageMouseReleased

    private void formInternalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameDeactivated
        // Playback pauses when another internal frame takes focus, and the Play toggle is cleared
        // so that it shows the stopped state.
        movieTimer.stop();
        butPlay.setSelected(false);
    }//GEN-LAST:event_formInternalFrameDeactivated

    private void formInternalFrameIconified(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameIconified
        // Same as on deactivation: an iconified window stops its timer and clears the Play toggle.
        movieTimer.stop();
        butPlay.setSelected(false);
    }//GEN-LAST:event_formInternalFrameIconified

    private void butCopierActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butCopierActionPerformed
        // Copies the current frame's whole 5×5 grid, flags included, into the shared clipboard.
        // This overwrites what was there, even if it came from another window.
        for (int x=0; x<tileMovie[selectImgMovie].length; x++) {
            for (int y=0; y<tileMovie[selectImgMovie][x].length; y++) {
                // Element values are copied, so later edits to this frame leave the clipboard
                // unchanged.
                tileMovieCopie[x][y] = tileMovie[selectImgMovie][x][y];      
                tileMovieFHCopie[x][y] = tileMovieFH[selectImgMovie][x][y];      
                tileMovieFVCopie[x][y] = tileMovieFV[selectImgMovie][x][y];      
            }
        }
    }//GEN-LAST:event_butCopierActionPerformed

    private void butCollerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butCollerActionPerformed
        // Replaces every cell of the current frame with the clipboard. Before any copy has been
        // made, this means index 0 with no flips in each cell, because new int arrays start at 0.
        for (int x=0; x<tileMovie[selectImgMovie].length; x++) {
            for (int y=0; y<tileMovie[selectImgMovie][x].length; y++) {
                tileMovie[selectImgMovie][x][y] = tileMovieCopie[x][y];      
                tileMovieFH[selectImgMovie][x][y] = tileMovieFHCopie[x][y];      
                tileMovieFV[selectImgMovie][x][y] = tileMovieFVCopie[x][y];      
            }
        }
        // Only the pasted frame changes, so only it is rebuilt and painted.
        regenererImgMovie(selectImgMovie);
        repaintPanMovie(selectImgMovie);
    }//GEN-LAST:event_butCollerActionPerformed

    private void butEffacerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butEffacerActionPerformed
        // Empties every cell of the current frame, then redraws it as plain background.
        for (int x=0; x<tileMovie[selectImgMovie].length; x++) {
            for (int y=0; y<tileMovie[selectImgMovie][x].length; y++) {
                // The flip flags are left as they are. They are ignored for -1 cells, and
                // setMovieTile overwrites them when a tile is placed again.
                tileMovie[selectImgMovie][x][y] = -1;      
            }
        }
        regenererImgMovie(selectImgMovie);
        repaintPanMovie(selectImgMovie);
    }//GEN-LAST:event_butEffacerActionPerformed

}
